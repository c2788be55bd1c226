/*
 * Holds app-wide constants and one mutable static list, plus two lookups between measurement mode
 * names and their numeric codes. Meas_typeToInt matches names case-insensitively, and
 * Meas_typeToString maps codes back to the MODE constants. Both fall back to 0-100km/h and its
 * code 100 for anything they do not recognise.
 */
package cn.solvoza.carya.system;

import java.util.List;
import java.util.Map;

/**
 * APP应用全局变量类
 *
 */
public class CaryaValues {

	// 个人信息 地区列表
	public static List<Map<String, String>> PersonInfo_diqu_list;

	public static final String INTENT_BOOLEAN = "intent_boolean";
	public static final String INTENT_BEAN = "intent_bean";
	public static final String INTENT_CARID = "intent_carid";
	public static final String INTENT_ENTITY = "intent_entity";

	public static final String LINE_CUSTOM_TYPE_SYSTEM = "system";
	public static final String LINE_CUSTOM_TYPE_CUSTOM = "custom";

	// 加速
	public static final String MODE1 = "0-60km/h";
	public static final String MODE2 = "0-100km/h";
	public static final String MODE3 = "100-200km/h";

	public static final String MODE4 = "0-200m";
	public static final String MODE5 = "0-400m";
	public static final String MODE6 = "100-0km/h";
	public static final String MODE7 = "200-0km/h";

	public static final String MODE8 = "0-300m";
	public static final String MODE9 = "track";

	public static final String MODE10 = "speed_up"; // 加速
	public static final String MODE11 = "speed_down"; // 减速
	public static final String MODE12 = "distance"; // 距离
	public static final String MODE13 = "60-160km/h";
	public static final String MODE14 = "80Km/h-5s";
	public static final String MODE15 = "speed_time";

	public static final String MODE16 = "aircraft_line";

	/**
	 * 
	 * 将当前模式名称转换成int 类型
	 * 
	 * @param mode
	 *            模式名称
	 * @return int
	 */
	public static int Meas_typeToInt(String mode) {

		// A null mode throws NullPointerException here, because mode is the receiver of
		// equalsIgnoreCase.
		if (mode.equalsIgnoreCase(MODE1)) {

			return 60;

		} else if (mode.equalsIgnoreCase(MODE2)) {
			return 100;
		} else if (mode.equalsIgnoreCase(MODE3)) {
			return 200;
		} else if (mode.equalsIgnoreCase(MODE4)) {
			// The codes stay distinct: 0-200m takes 201 because 200 already belongs to
			// 100-200km/h, just as 100-0km/h takes 101 to avoid 100.
			return 201;
		} else if (mode.equalsIgnoreCase(MODE5)) {
			return 400;
		} else if (mode.equalsIgnoreCase(MODE6)) {
			return 101;
		} else if (mode.equalsIgnoreCase(MODE8)) {
			return 300;
		}else if (mode.equalsIgnoreCase(MODE9)){
			return 500;
		}else if(mode.equalsIgnoreCase(MODE10)){
			return 601;
		}else if(mode.equalsIgnoreCase(MODE11)){
			return 602;
		}else if(mode.equalsIgnoreCase(MODE12)){
			return 603;
		}else if(mode.equalsIgnoreCase(MODE15)){
			return 604;
		}else if(mode.equalsIgnoreCase(MODE13)){
			return 616;
		}else if(mode.equalsIgnoreCase(MODE14)){
			return 805;
		}else {
			// Unrecognised names share code 100 with MODE2, and so do MODE7 and MODE16, which have
			// no branch. For example, "200-0km/h" round-trips to "0-100km/h".
			return 100;
		}

	}

	
	public static String Meas_typeToString(int meas_type){
		
		// Each code Meas_typeToInt returns maps back to its MODE constant, spelled in the
		// constant's own letter case; 100 also stands for every unrecognised name.
		if(meas_type == 201){
			return MODE4;
		}else if(meas_type == 400){
			return MODE5;
		}else if(meas_type == 60){
			return MODE1;
		}else if(meas_type == 101){
			return MODE6;
		}else if(meas_type == 200){
			return MODE3; 
		}else if(meas_type == 300){
			return MODE8;
		}else if(meas_type == 500){
			return MODE9;
		}else if(meas_type == 601){
			return MODE10;
		}else if(meas_type == 602){
			return MODE11;
		}else if(meas_type == 603){
			return MODE12;
		}else if(meas_type == 604){
			return MODE15;
		}else if(meas_type == 616){
			return MODE13;
		}else if(meas_type == 805){
			return MODE14;
		}else {
			return MODE2;
		}
		
	}
}
