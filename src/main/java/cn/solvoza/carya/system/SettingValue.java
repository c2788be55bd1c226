/*
 * Fixed storage locations and one ID number used across the app.
 */
package cn.solvoza.carya.system;

/**
 * APP应用存储值类
 * 
 */
public class SettingValue {
	
	/**
	 * cn/carya下city相关资源路径
	 */
	public static final String CITY_URL = "data/data/" + "cn/carya" + "/city";

	/**
	 * cn/carya/oo 视频的路径
	 */
	public static final String VIDEOOld_URL = "data/data/" + "cn/carya" + "/oo";

	/**
	 * The camera folder path is relative, like the app-data paths around it.
	 */
	public static final String VIDEO_URL = "DCIM/Camera";

	public static final String TRACK_FILE = "data/data/" + "cn/carya" + "/track";
	/**
	 * cn/carya/gps gps数据路径
	 */
	public static final String GPS_URL = "data/data/" + "cn/carya" + "/gps";
	/**
	 * cn/carya/photo：图片路径
	 */
	public static final String PHOTO_URL = "data/data/" + "cn/carya" + "/photo";

	/**
	 * The car list files are absolute paths on external storage, while the other path constants
	 * here are relative and need a base directory.
	 */
	public static final String CAR_FILE = "/mnt/sdcard/"+ "data/data/"+"cn/carya"+"/car/car.txt";
	public static final String CAR_FILE_EN = "/mnt/sdcard/" + "data/data/"
			+ "cn/carya" + "/car/car_en.txt";
	/**
	 * 网络轨迹数据 ID 号
	 */
	public static final int NET_TRACK_ID = 10001;

}
