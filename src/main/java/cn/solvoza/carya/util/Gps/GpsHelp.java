/*
 * Static helpers for GPS fixes: haversine distance in metres, conversion from degree-minute form
 * to decimal degrees, and splitting a gValue by the angle of point A off the line through B and C.
 * That angle rests on CalculatePointToLine_Distance_value, which calls countDistance for each
 * triangle side and keeps its line coefficients in static fields that every call overwrites.
 */
package cn.solvoza.carya.util.Gps;

public class GpsHelp {

	/**
	 * 地球赤道半径
	 */
	private final static double EARTH_RADIUS = 6378137.0d;

	/**
	 * 计算两点之间的距离
	 * 
	 * @return double 单位: 米 两个经纬度之间的距离
	 */
	public static Double countDistance(Double lat_a, Double lng_a, Double lat_b,
			Double lng_b) {
		Double s = 0.0;
		// Haversine in radians: (0,0) to (0,1) gives b≈0.017453, d≈0.017453 and s≈111319 metres.
		Double radLat_a = lat_a * Math.PI / 180;
		Double radLat_b = lat_b * Math.PI / 180;

		Double a = radLat_a - radLat_b;
		Double b = (lng_a - lng_b) * Math.PI / 180;
		Double tempq = Math.sin(a / 2d);
		Double tempw = Math.cos(radLat_a);
		Double tempe = Math.cos(radLat_b);
		Double tempr = Math.sin(b / 2d);
		Double tempc = Math.pow(tempq, 2) + tempw * tempe * Math.pow(tempr, 2);
		Double d = 2 * Math.asin(Math.sqrt(tempc));
		s = d * EARTH_RADIUS;

		// The float cast keeps only about seven significant digits before dividing back; it does
		// not round to whole centimetres.
		float distance = (float) (s * 100);

		return (Double) (distance / 100d);
	}

	/**
	 * 将 GPS 度分格式的数值转换为度
	 */
	public static double GpsToDegrees(double z) {
		double result = 0;
		try {

			// The double's text is read as ddmm.mmmm; any letter (scientific notation, NaN,
			// Infinity) skips conversion and returns 0.
			String sss = z + "";

			String[] ll = sss.split("\\.");
			if (sss.contains("Q") || sss.contains("W") || sss.contains("E")
					|| sss.contains("R") || sss.contains("T") || sss.contains("Y")
					|| sss.contains("U") || sss.contains("I") || sss.contains("O")
					|| sss.contains("P") || sss.contains("A") || sss.contains("S")
					|| sss.contains("D") || sss.contains("F") || sss.contains("G")
					|| sss.contains("H") || sss.contains("J") || sss.contains("K")
					|| sss.contains("L") || sss.contains("Z") || sss.contains("X")
					|| sss.contains("C") || sss.contains("V") || sss.contains("B")
					|| sss.contains("N") || sss.contains("M")) {
			} else {
				String fl = "";
				String h = "";

				// Five integer digits mean three degree digits, any other length two; fewer than
				// two digits make substring throw, and the finally block then returns 0.
				if (ll[0].length() == 5) {
					fl = ll[0].substring(0, 3);
					h = ll[0].substring(3, ll[0].length());
				} else {
					fl = ll[0].substring(0, 2);
					h = ll[0].substring(2, ll[0].length());
				}

				String mm = ll[1];

				float f1 = Float.parseFloat(fl);
				float f2 = Float.parseFloat(h);
				float ff = f2 / 60;
				// The minute fraction is padded to five digits so that mm/6000000 is minutes/60,
				// e.g. 3114.5 gives 31 + 14/60 + 50000/6000000 ≈ 31.241667; more than five digits
				// returns 0.
				if (mm.length() == 3) {
					mm += "01";
				} else if (mm.length() == 4) {
					mm += "1";
				} else if (mm.length() != 5) {
					if (mm.length() == 1) {
						mm += "0000";
					} else if (mm.length() == 2) {
						mm += "000";
					} else {
						return result;
					}
				}

				double f3 = Float.parseFloat(mm) / 6000000;
				double s = f1 + ff + f3;
				result = Double.parseDouble(s + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return result;
		}
	}

	/**
	 * 计算水平G值
	 */
	public static double getHorGValue(double latA, double LngA, double latB,
			double LngB, double latC, double LngC, double gValue) {

		if (latB == latC && LngB == LngC) {
			return 0;
		}

		if (latA == latB && LngA == LngB) {
			return 0;
		}

		if (latC == latB && LngC == LngB) {
			return 0;
		}

		double x = 0;
		try {

			// 点到线的距离
			double disValue = CalculatePointToLine_Distance_value(latA, LngA,
					latB, LngB, latC, LngC);

			// B 到 C 的距离
			double horG = countDistance(latB, LngB, latC, LngC);

			// 计算角度
			double value = disValue / horG;

			// The degree round trip leaves x = value * gValue, so value 0.6 with gValue 1 gives
			// 0.6; a value above 1 makes asin yield NaN rather than throw.
			double dushu = Math.toDegrees(Math.asin(value));
			x = Math.sin(Math.toRadians(dushu)) * gValue;
		} catch (Exception e) {

		}

		return x;
	}

	public static double getHorGValue2(double latA, double LngA, double latB,
			double LngB, double latC, double LngC, double gValue) {

		double s = 0;

		
		try {

			
			// p*s1*s2*s3 is 16 times the squared area (Heron), so the quotient is abc/(4*area),
			// the circumradius in metres; collinear points give 0.
			double pk=countDistance(latA,LngA,latC,LngC);
			double pj=countDistance(latA,LngA,latB,LngB);
			double jk=countDistance(latB,LngB,latC,LngC);
			double p = pk + pj + jk;
			double s1 = pk + pj - jk;
			double s2 = pk - pj + jk;
			double s3 = pj + jk - pk;
			
			// 三角形外接圆半径: abc / (4 * 面积)
			if (s1 * s2 * s3 * p <= 0) {  
			    s = 0;  
			} else {  
			    s= pk* pj* jk/ Math.sqrt(p * s1 * s2 * s3);  
			} 
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * 计算垂直G值
	 */
	public static double getVerGValue(double latA, double LngA, double latB,
			double LngB, double latC, double LngC, double gValue) {

		if (latB == latC && LngB == LngC) {
			return 0;
		}

		if (latA == latB && LngA == LngB) {
			return 0;
		}

		if (latC == latB && LngC == LngB) {
			return 0;
		}

		double y = 0;
		try {

			// 点到线的距离
			double disValue = CalculatePointToLine_Distance_value(latA, LngA,
					latB, LngB, latC, LngC);

			// B 到 C 的距离
			double horG = countDistance(latB, LngB, latC, LngC);

			// 计算角度
			double value = disValue / horG;
			double dushu = Math.toDegrees(Math.asin(value));
			// cos(asin(value)) is sqrt(1 - value²), so 0.6 gives 0.8 times gValue.
			y = Math.cos(Math.toRadians(dushu)) * gValue;

		} catch (Exception e) {

		}

		return y;
	}

	private static double A = 0;
	private static double B = 0;
	private static double C = 0;

	/**
	 * 点到线的物理距离
	 */
	public static double CalculatePointToLine_Distance_value(double x1,
			double y1, double x2, double y2, double x, double y) {

		// 通过两点计算直线方程 Ax+By+C==0 (以经度为横轴)
		if (y1 == y2)
			// 两点经度相同，为竖直直线
		{
			A = -1.0;
			B = 0;
			C = y2;
		} else {
			// x is latitude and y longitude, so the line reads x = A*y + C, which needs distinct
			// longitudes.
			A = (x2 - x1) / (y2 - y1);
			B = -1.0;
			C = (x1 * y2 - x2 * y1) / (y2 - y1);
		}
		// 判断点是否在直线上
		double fenzi = A * y + B * x + C;
		double fenmu = Math.sqrt(A * A + B * B);

		// 转换成米
		double h = 0;
		// The planar test only catches exact hits; any other point gets its distance in metres
		// from the triangle of great-circle sides.
		if (fenzi / fenmu == 0)
			h = 0;
		else {
			double a = countDistance(x, y, x1, y1);
			double b = countDistance(x, y, x2, y2);
			double c = countDistance(x1, y1, x2, y2);
			double s = (a + b + c) / 2; // 周长一半
			// Math.max stops rounding from making sqrt return NaN; sides 3, 4, 5 give s = 6, area
			// 6 and h = 2.4.
			double area = Math.sqrt(Math.max(0, (s - a) * s * (s - b) * (s - c))); // 海伦公式（已知三角形三边求面积）
			h = 2 * area / c;
			if (h < 0)
				h = -h;
		}

		return h;
	}
}
