/*
 * Small UI helpers: a process-wide click debounce check, a mapping from a score to a star value on
 * a RatingBar, and lookups that turn numeric type and rule codes into display labels.
 */
package cn.solvoza.carya.util;

import android.widget.RatingBar;

public class CommonUtils {
	/**
	 * Time of the last click accepted by isFastDoubleClick, shared by every caller; it starts at
	 * 0, so the first call is always accepted.
	 */
	private static long lastClickTime;

	//两次点击间隔小于800毫秒视为快速重复点击
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;//两次点击相隔时间
		// lastClickTime is left unchanged on a rejected click, so the 800 ms window is measured
		// from the last accepted click, not from the latest tap.
		if (timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	//根据分数设置五角星个数
    public static void setRating(float score, RatingBar mRatingBar1) {
        // Each 10000-point tier adds one star plus a fraction, e.g. 25000 falls in the 20000–30000
        // tier and gives 3 + 0.5 = 3.5; the bounds overlap, but the higher tier is tested first,
        // so 40000 gives exactly 5.
        if(score > 50000){
            mRatingBar1.setRating(6);
        }else if(score >= 40000 && score <= 50000){//40000 50000
            float fen =(score-40000)/10000;//0.？
            float wu=5+fen;//5.？
            mRatingBar1.setRating(wu);
        }else if(score >= 30000 && score <= 40000){//30000 40000
            float fen =(score-30000)/10000;//0.？
            float wu=4+fen;//4.？
            mRatingBar1.setRating(wu);
        }else if(score >= 20000 && score <= 30000){//20000 30000
            float fen =(score-20000)/10000;//0.？
            float wu=3+fen;//3.？
            mRatingBar1.setRating(wu);
        }else if(score >= 10000 && score <= 20000){//10000 20000
            float fen =(score-10000)/10000;//0.？
            float wu=2+fen;//2.？
            mRatingBar1.setRating(wu);
        }else if(score >= 1000 && score <= 10000){//1000 10000
            // This tier spans 9000 points, so 5500 gives 1 + 4500 / 9000 = 1.5.
            float fen =(score-1000)/9000;//0.？
            float wu=1+fen;//1.？
            mRatingBar1.setRating(wu);
        }else if(score > 0 && score < 1000){//0 1000
            float fen =score/1000;//0.？
            float wu=fen;//0.？
            mRatingBar1.setRating(wu);
        }else{
            // Scores of 0 or below, and NaN, end here with no stars.
            mRatingBar1.setRating(0);
        }
    }

	//1 0-60km/h ，2 0-100km/h ，3 0-150km/h ，4 0-200米,5 0-300米,6 0-400米
	public static  String getType(int type){
    	// Codes outside 1–6 leave the empty label.
    	String tip = "";
		switch (type){
			case 1:
				tip = "0-60km/h";
				break;
			case 2:
				tip = "0-100km/h";
				break;
			case 3:
				tip = "0-150km/h";
				break;
			case 4:
				tip = "0-200米";
				break;
			case 5:
				tip = "0-300米";
				break;
			case 6:
				tip = "0-400米";
				break;
		}
		return tip;
	}

	//1 能者多得，2 排名前半均分
	public static String getRule(int type){
    	// Codes other than 1 and 2 return an empty string.
    	String impath = "";
		switch (type){
			case 1:
				impath = "能者多得";
				break;
			case 2:
				impath = "排名前半均分";
				break;
		}
		return impath;
	}
}
