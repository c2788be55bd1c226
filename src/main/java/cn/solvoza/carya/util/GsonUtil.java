/*
 * Supplies one lazily built shared Gson, plus an Integer deserializer that falls back to a
 * sentinel value.
 */
package cn.solvoza.carya.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonUtil {
    public static Gson mGson = null;

    /**
     * The instance is created on the first call and reused; the public field can be replaced.
     */
    public static Gson getInstance() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    //无法解析为整数时返回 -900
    public static class IntegerDefaultAdapter implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
            try {
                // A value such as "3.5" or "abc" throws NumberFormatException and maps to -900;
                // other exceptions propagate.
                return Integer.parseInt(json.getAsString());
            } catch (NumberFormatException e) {
                return -900;
            }
        }
    }
}
