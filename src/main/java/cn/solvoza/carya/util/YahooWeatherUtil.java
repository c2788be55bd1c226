/*
 * Converts weather values to metric units, maps a wind bearing in degrees to a compass-point
 * label, and picks a weather icon bitmap for a numeric condition code. The methods are independent
 * static helpers and share no state. The language of the wind label follows AppUtil.isEn on the
 * application context: true gives English abbreviations, false gives Chinese names. Icons are
 * decoded from app resources on every call, with nothing cached between calls.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.R;

public class YahooWeatherUtil {
    //mb转为kpa
    public static double transUnit_mb_kpa(double mb) {
        // One millibar is a tenth of a kilopascal, so 1013.25 mb becomes 101.325 kPa.
        double kpa = mb / 10;
        return kpa;
    }

    //F转为C
    public static double transUnit_F_C(double F) {
        // 212 °F gives (212 - 32) / 1.8 = 100 °C, and 32 °F gives 0 °C.
        double C = (F - 32) / 1.8;
        return C;
    }

    //mph转为m/s
    public static double transUnit_mph_ms(double mph) {
        // Multiplying mph by 1.609344 gives km/h, and dividing by 3.6 turns km/h into m/s. For
        // example, 10 mph is 16.09344 km/h, or about 4.4704 m/s.
        double ms = (1.609344 * mph) / 3.6;
        return ms;
    }

    /**
     * The circle is split into 16 sectors of 22.5 degrees, each centred on a compass point. North
     * straddles 0, so it needs two ranges: 348.75 to 360 and 0 to 11.25. Inputs below 0, above 360
     * or NaN match no range and leave the empty string.
     */
    public static String windDirectionFromDegrees(double Degrees) {
        String windDirection = "";
        // The English and Chinese branches use identical bounds, so any change to a sector
        // boundary must be made in both branches.
        if (AppUtil.isEn(MyApplication.getContext())) {
            if (348.75 <= Degrees && Degrees <= 360) {
                windDirection = "N";
            } else if (0 <= Degrees && Degrees <= 11.25) {
                windDirection = "N";
            } else if (11.25 < Degrees && Degrees <= 33.75) {
                windDirection = "NNE";
            } else if (33.75 < Degrees && Degrees <= 56.25) {
                windDirection = "NE";
            } else if (56.25 < Degrees && Degrees <= 78.75) {
                windDirection = "ENE";
            } else if (78.75 < Degrees && Degrees <= 101.25) {
                // For example, 90 degrees falls in 78.75 to 101.25 and gives "E", and 200 falls in
                // 191.25 to 213.75 and gives "SSW".
                windDirection = "E";
            } else if (101.25 < Degrees && Degrees <= 123.75) {
                windDirection = "ESE";
            } else if (123.75 < Degrees && Degrees <= 146.25) {
                windDirection = "SE";
            } else if (146.25 < Degrees && Degrees <= 168.75) {
                windDirection = "SSE";
            } else if (168.75 < Degrees && Degrees <= 191.25) {
                windDirection = "S";
            } else if (191.25 < Degrees && Degrees <= 213.75) {
                windDirection = "SSW";
            } else if (213.75 < Degrees && Degrees <= 236.25) {
                windDirection = "SW";
            } else if (236.25 < Degrees && Degrees <= 258.75) {
                windDirection = "WSW";
            } else if (258.75 < Degrees && Degrees <= 281.25) {
                windDirection = "W";
            } else if (281.25 < Degrees && Degrees <= 303.75) {
                windDirection = "WNW";
            } else if (303.75 < Degrees && Degrees <= 326.25) {
                windDirection = "NW";
            } else if (326.25 < Degrees && Degrees < 348.75) {
                windDirection = "NNW";
            }
        } else {
            // Chinese labels for the same sectors, checked in the same order; for example, 45
            // degrees gives 东北风, just as the English branch gives "NE".
            if (348.75 <= Degrees && Degrees <= 360) {
                windDirection = "北风";
            } else if (0 <= Degrees && Degrees <= 11.25) {
                windDirection = "北风";
            } else if (11.25 < Degrees && Degrees <= 33.75) {
                windDirection = "东北偏北风";
            } else if (33.75 < Degrees && Degrees <= 56.25) {
                windDirection = "东北风";
            } else if (56.25 < Degrees && Degrees <= 78.75) {
                windDirection = "东北偏东风";
            } else if (78.75 < Degrees && Degrees <= 101.25) {
                windDirection = "东风";
            } else if (101.25 < Degrees && Degrees <= 123.75) {
                windDirection = "东南偏东风";
            } else if (123.75 < Degrees && Degrees <= 146.25) {
                windDirection = "东南风";
            } else if (146.25 < Degrees && Degrees <= 168.75) {
                windDirection = "东南偏南风";
            } else if (168.75 < Degrees && Degrees <= 191.25) {
                windDirection = "南风";
            } else if (191.25 < Degrees && Degrees <= 213.75) {
                windDirection = "西南偏南风";
            } else if (213.75 < Degrees && Degrees <= 236.25) {
                windDirection = "西南风";
            } else if (236.25 < Degrees && Degrees <= 258.75) {
                windDirection = "西南偏西风";
            } else if (258.75 < Degrees && Degrees <= 281.25) {
                windDirection = "西风";
            } else if (281.25 < Degrees && Degrees <= 303.75) {
                windDirection = "西北偏西风";
            } else if (303.75 < Degrees && Degrees <= 326.25) {
                windDirection = "西北风";
            } else if (326.25 < Degrees && Degrees < 348.75) {
                windDirection = "西北偏北风";
            }
        }

        // Still the empty string when no sector matched the input.
        return windDirection;
    }
    /**
     * Codes 0 through 47 map one to one onto the drawables yahoo_weather_0 through
     * yahoo_weather_47. Any other code, negative ones included, gets the yahoo_weather_3200
     * drawable. The context supplies the Resources used for decoding. BitmapFactory.decodeResource
     * returns null when a resource cannot be decoded, and that null is passed back unchanged.
     */
    public static Bitmap getYahooWeatherIco(int code, Context context) {
        Bitmap bm;
        // Every call decodes again, so repeated requests for the same code produce separate Bitmap
        // objects; callers that show the icon often may want to keep the result.
        switch (code) {
            // Case labels run from 0 to 47 with no gaps, and each names the drawable with the same
            // number. Supporting a new code means adding both a case and a matching drawable;
            // without the case, the code falls to the default.
            case 0:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_0));
                break;
            case 1:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_1));
                break;
            case 2:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_2));
                break;
            case 3:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_3));
                break;
            case 4:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_4));
                break;
            case 5:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_5));
                break;
            case 6:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_6));
                break;
            case 7:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_7));
                break;
            case 8:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_8));
                break;
            case 9:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_9));
                break;
            case 10:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_10));
                break;
            case 11:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_11));
                break;
            case 12:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_12));
                break;
            case 13:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_13));
                break;
            case 14:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_14));
                break;
            case 15:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_15));
                break;
            case 16:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_16));
                break;
            case 17:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_17));
                break;
            case 18:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_18));
                break;
            case 19:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_19));
                break;
            case 20:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_20));
                break;
            case 21:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_21));
                break;
            case 22:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_22));
                break;
            case 23:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_23));
                break;
            case 24:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_24));
                break;
            case 25:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_25));
                break;
            case 26:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_26));
                break;
            case 27:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_27));
                break;
            case 28:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_28));
                break;
            case 29:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_29));
                break;
            case 30:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_30));
                break;
            case 31:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_31));
                break;
            case 32:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_32));
                break;
            case 33:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_33));
                break;
            case 34:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_34));
                break;
            case 35:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_35));
                break;
            case 36:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_36));
                break;
            case 37:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_37));
                break;
            case 38:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_38));
                break;
            case 39:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_39));
                break;
            case 40:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_40));
                break;
            case 41:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_41));
                break;
            case 42:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_42));
                break;
            case 43:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_43));
                break;
            case 44:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_44));
                break;
            case 45:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_45));
                break;
            case 46:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_46));
                break;
            case 47:
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_47));
                break;
            // Reached for every code not listed above, so unknown or out-of-range codes still get
            // an icon rather than leaving bm unset.
            default:
                //3200
                bm = (BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.yahoo_weather_3200));
                break;
        }
        // bm is assigned on every path because the default branch covers all unlisted codes.
        return bm;
    }
}
