/*
 * Rounds doubles to a fixed number of decimals by formatting them with shared DecimalFormat
 * patterns and parsing the text back, and also formats floats as text. Each rounding method saves
 * the default Locale, sets Locale.US, formats, swaps a comma for a dot, parses with
 * Double.parseDouble and then restores the saved locale. Because Locale.setDefault is
 * process-wide, other threads can see US as the default while one of these calls runs.
 */
package cn.solvoza.carya.util;

import java.text.DecimalFormat;
import java.util.Locale;

public class DoubleUtil {
	/**
	 * The patterns have no grouping, so the only comma a formatted value can hold is a decimal
	 * separator; the formatters' symbols are fixed when the class loads, which is why every caller
	 * replaces ',' with '.' before parsing. Rounding uses DecimalFormat's default mode.
	 */
	public static final DecimalFormat df = new DecimalFormat("#######0.00");
	public static final DecimalFormat df2 = new DecimalFormat("#######0.0");
	public static final DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
	public static final DecimalFormat decimalFormat2 = new DecimalFormat("#######0.0");
	public static final DecimalFormat decimalFormat3 = new DecimalFormat("#######0.000");
    public static final DecimalFormat decimalFormat5=new DecimalFormat("#######0.00000");
	public static final DecimalFormat decimalFormat6=new DecimalFormat("#######0.000000");

	public static double Round_HALF_UP(double value){
		double ret=value;
		Locale currentLocale = Locale.getDefault();
 		Locale.setDefault(Locale.US);
 		try {
			ret=Double.parseDouble(decimalFormat2.format(value).replace(",", "."));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			Locale.setDefault(currentLocale);
			// Returning from finally discards any exception, so on failure the input value comes
			// back unrounded.
			return ret;
		}
	}

	public static double Round_HALF_UPS_SIX(double value){
		double ret=value;
		Locale currentLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
			// There is no try block here, so a formatting or parse failure propagates to the
			// caller instead of returning the input.
			ret=Double.parseDouble(decimalFormat6.format(value).replace(",", "."));
			Locale.setDefault(currentLocale);
			return ret;
	}


	public static double[] string_array_to_double_array(String[] input){
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		// An empty array gives an empty result; a null array, or an element that
		// Double.parseDouble rejects, throws.
		double[] output = new double[input.length];
		for(int i=0;i<input.length;i++)
			output[i] = Double.parseDouble(input[i]);
		// 恢复当前使用的语言地区
		Locale.setDefault(currentLocale);
		return output;
	}

	public static double Round_HALF_UP1(double number) {

		// Same result as Round_HALF_UP: one decimal, e.g. 7.26 gives 7.3.
		double ret=number;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留一位小数
			ret = Double.parseDouble(decimalFormat2.format(number).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}

	}
	
	/**
	 * Two decimals via df, e.g. 12.3456 gives 12.35; Decimal2 does the same through decimalFormat.
	 */
	public static double Decimal(double number) {
		double ret=number;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留两位小数
			ret = Double.parseDouble(df.format(number).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}
	}

	public static double Decimal2(double number) {

		double ret=number;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留两位小数
			ret = Double.parseDouble(decimalFormat.format(number).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}
	}

	/**
	 * Three decimals, e.g. 1.23456 gives 1.235.
	 */
	public static double Decimal3(double number) {
		double ret=number;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留三位小数
			ret = Double.parseDouble(decimalFormat3.format(number).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}
	}

    /**
     * Five decimals, e.g. 0.1234567 gives 0.12346.
     */
    public static double Decimal5(double number){
		double ret=number;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留五位小数
			ret = Double.parseDouble(decimalFormat5.format(number).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}
	}

	/**
	 * ret starts at 0.0, so a null or unparseable string returns 0.0 instead of throwing; an input
	 * such as "3,456" is first turned into "3.456" and comes back as 3.46.
	 */
	public static double Decimal2Str(String str) {
	double ret=0.0;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留两位小数
			ret = Double.parseDouble(decimalFormat.format(Double.valueOf(str.replace(",", "."))).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}
	}

	//保留一位小数
	public static double Decimal1(double number) {

				// Same pattern as Round_HALF_UP1, so the results match for any input.
				double ret=number;
		// 记录当前使用地区的语言
		Locale currentLocale = Locale.getDefault();
		// 设置语言地区为美国
		Locale.setDefault(Locale.US);
		try {
			// 保留一位小数
			ret = Double.parseDouble(decimalFormat2.format(number).replace(",", "."));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 恢复当前使用的语言地区
			Locale.setDefault(currentLocale);
			return ret;
		}
	}
	


	/**
	 * Returns text rather than a number, always with two decimals, e.g. 3.1f gives "3.10"; the
	 * float is widened to double before formatting.
	 */
	public static String Decimal(float number) {
		return decimalFormat.format(number).replace(",", ".");
	}
	

	/**
	 * One decimal as text, e.g. 3.14f gives "3.1".
	 */
	public static String Decimalone(float number) {
		return decimalFormat2.format(number).replace(",", ".");
	}

	
	
}
