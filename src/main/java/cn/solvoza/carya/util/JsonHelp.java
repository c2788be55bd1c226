/*
 * Thin wrappers over org.json that turn parse and lookup failures into defaults: an empty object
 * or array, 0, "" or an empty list, after printing the stack trace. The Map serializers build
 * request JSON, and two of them append locale fields from AppUtil.
 */
package cn.solvoza.carya.util;

import cn.solvoza.carya.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelp
{

	public static JSONObject newJson(String jsonStr)
	{
		JSONObject json = null;
		// Input that IsNull.isNull accepts, or that fails to parse, gives an empty object rather
		// than null.
		if (IsNull.isNull(jsonStr))
		{
			json = new JSONObject();
		}
		else
		{
			try
			{
				json = new JSONObject(jsonStr);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				json = new JSONObject();
			}
		}
		return json;
	}

	public static int getInt(JSONObject json, String code)
	{
		int s = 0;
		if (!IsNull.isNull(code))
		{
			try
			{
				// Only JSONException is caught: a missing or non-numeric key leaves 0, but a null
				// json still throws.
				s = json.getInt(code);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return s;
	}

	public static double getDouble(JSONObject json, String code)
	{
		double s = 0.0;
		if (!IsNull.isNull(code))
		{
			try
			{
				s = json.getDouble(code);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return s;
	}

	public static String getString(JSONObject json, String code)
	{
		String s = "";
		if (!IsNull.isNull(code))
		{
			try
			{
				s = json.getString(code);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return s;
	}

	public static String getString(String jsonStr, String code)
	{
		String s = "";
		if (!IsNull.isNull(code))
		{
			try
			{
				// The whole string is parsed on every lookup.
				JSONObject json = new JSONObject(jsonStr);
				s = json.getString(code);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return s;
	}

	public static JSONArray getArray(JSONObject json, String code)
	{
		JSONArray js = new JSONArray();

		if (!IsNull.isNull(code))
		{
			try
			{
				js = json.getJSONArray(code);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				js = new JSONArray();
			}
		}
		return js;
	}

	public static List<JSONObject> getList(JSONObject json, String code)
	{
		JSONArray array = getArray(json, code);
		return getList(array);
	}

	public static List<JSONObject> getList(JSONArray array)
	{
		if(array == null || array.length()==0)
			return new ArrayList<JSONObject>();
			
		List<JSONObject> list = new ArrayList<JSONObject>();
		try
		{
			for (int i = 0; i < array.length(); i++)
			{
				// One non-object element discards the whole list and returns an empty one.
				JSONObject json = array.getJSONObject(i);
				list.add(json);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			list = new ArrayList<JSONObject>();
		}

		return list;
	}

	public static JSONArray JsonArray(String jsonData)
	{
		JSONArray js = null;
		try
		{
			js = new JSONArray(jsonData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			js = new JSONArray();
		}
		return js;
	}

	public static JSONObject getJson()
	{ JSONObject js =null;
		return js;
	}

	public static JSONObject getJson(JSONObject json, String code)
	{
		// The value is read as text and parsed again, so a failed lookup passes "" to newJson.
		String s = getString(json, code);
		JSONObject j = newJson(s);
		return j;
	}

	public static List<String> getListString(JSONArray jArray)
	{
		List<String> list = new ArrayList<String>();
		try
		{
			for (int i = 0; i < jArray.length(); i++)
			{
				String data = jArray.getString(i);
				list.add(data);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally{
			// A return in finally keeps the entries collected before a failure and also swallows a
			// NullPointerException for a null array.
			return list;
		}
	}


	public static String[] getStringSS(JSONArray jArray)
	{
		// A null array throws here, outside the try; after a failure, later slots stay null.
		String[] list = new String[jArray.length()];
		try
		{
			for (int i = 0; i < jArray.length(); i++)
			{
				list[i] = jArray.getString(i);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally{
			return list;
		}
	}
	/**
	 * map对象调用 转JSon格式
	 */
	public static String MapToJsonObject(Map<String, Object> params) throws JSONException, UnsupportedEncodingException
	{

		JSONObject json = new JSONObject();
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();

			json.put(key, params.get(key));
		}

		// The locale fields are put after the caller's entries, so they replace keys of the same
		// name; both language keys get the same value.
		json.put("local_language", AppUtil.getLanguage(MyApplication.getInstance()));
		json.put("language", AppUtil.getLanguage(MyApplication.getInstance()));
		json.put("version_region", AppUtil.getVersion_Region());
		return json.toString();
	}

	/**
	 * map对象调用 转JSon格式
	 */
	public static String MapToJson(Map<String, String> params) throws JSONException, UnsupportedEncodingException
	{

		JSONObject json = new JSONObject();
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();

			json.put(key, params.get(key));
		}

		json.put("local_language", AppUtil.getLanguage(MyApplication.getInstance()));
		json.put("language", AppUtil.getLanguage(MyApplication.getInstance()));
		json.put("version_region", AppUtil.getVersion_Region());
		return json.toString();
	}
	/**
	 * map对象调用 转JSon格式
	 */
	public static String MapToJson2(Map<String, String> params) throws JSONException, UnsupportedEncodingException
	{

		JSONObject json = new JSONObject();
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();

			// Each value is URL-encoded as UTF-8, so a space becomes "+", and no locale fields are
			// added.
			json.put(key, URLEncoder.encode(params.get(key),"UTF-8"));
		}
		return json.toString();
	}
}
