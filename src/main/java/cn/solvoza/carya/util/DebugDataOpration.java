/*
 * Saves recorded runs as single rows in three tables: DebugDataTab for ordinary and custom-line
 * runs, AircraftControlDataTab for aircraft runs, and RaceDataTab for race and monthly-race runs.
 * It also reads each table back whole. Every insert method follows the same path. It walks the
 * per-sample lists in step, indexed by the speed list, and joins each list into one
 * comma-separated string. It then fills an entity with those strings, the current time, the app
 * version and the stored user name, calls save(), and reports the new row id. The methods do not
 * depend on each other and need no call order. The only shared state is the static map that Insert
 * rebuilds on every call.
 */
package cn.solvoza.carya.util;

import android.util.Log;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.table.AircraftControlDataTab;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.table.RaceDataTab;
import cn.solvoza.carya.table.TrackSouceTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调试数据表操作工具类
 */
public class DebugDataOpration {
    /**
     * Result holder for Insert only. Each call assigns a fresh HashMap here before filling it, so
     * a map returned earlier is not changed by a later call; it is simply no longer referenced by
     * this field.
     */
    private static Map<String, Object> map;
    /**
     * Stores one run in DebugDataTab and returns a map with "id", "result" and "bean". The four
     * per-sample lists are read in step, and so are the three per-segment lists, so each group's
     * lists must be at least as long as the one that sets its loop bound. Entries past that bound
     * are ignored. Unlike the later insert methods, the caller chooses isUpload and passes the
     * score string as is. No second precision count, app version or GPS detail is stored.
     */
    public static Map<String, Object> Insert(String uid, List<Double> l_speed, List<Double> l_g, List<Double> l_haiba, String mode, String souce,
                                             List<Float> ls_times, List<Float> ls_trips, List<Float> ls_speeds, List<Double> l_trip2, int isUpload, int LossPacketNum,int precisionNum) {
        // A new map is built per call, so the "id", "result" and "bean" keys never carry values
        // over from an earlier call.
        map = new HashMap<>();
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        // The per-sample loop is bounded by l_speed alone. If l_trip2, l_g or l_haiba is shorter,
        // get(j) throws IndexOutOfBoundsException before anything is saved. For example, with 50
        // speeds and 49 distances it fails at j = 49.
        for (int j = 0, size = l_speed.size(); j < size; j++) {
            sb0.append(String.valueOf(l_trip2.get(j)) + ",");
            sb1.append(String.valueOf(l_speed.get(j)) + ",");
            sb2.append(String.valueOf(l_g.get(j)) + ",");
            sb3.append(String.valueOf(l_haiba.get(j)) + ",");
        }
        // The per-segment group is bounded by ls_times, so ls_trips and ls_speeds must each hold
        // at least ls_times.size() entries.
        for (int i = 0; i < ls_times.size(); i++) {
            sb4.append(String.valueOf(ls_times.get(i)) + ",");
            sb5.append(String.valueOf(ls_trips.get(i)) + ",");
            sb6.append(String.valueOf(ls_speeds.get(i)) + ",");
        }

        // Each join leaves a trailing comma, and substring(0, length - 1) removes it. For example,
        // "1.0,2.0," becomes "1.0,2.0". An empty source list leaves a zero-length buffer, so
        // substring(0, -1) throws StringIndexOutOfBoundsException. Both loops therefore need at
        // least one element.
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();

        // These three log lines print the segment strings before trimming, so each logged value
        // still ends with a comma.
        MyLog.printInfo("TABLE", "sb4::：" + sb4.toString() + "\n");
        MyLog.printInfo("TABLE", "sb5::：" + sb5.toString() + "\n");
        MyLog.printInfo("TABLE", "sb6::：" + sb6.toString() + "\n");
        // The segment strings are trimmed only after logging, with the same at-least-one-element
        // rule as the per-sample strings above.
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();


        MyLog.printInfo("TABLE", "ss距离：" + ssb0 + "\n");
        MyLog.printInfo("TABLE", "ss速度：" + ssb1 + "\n");
        MyLog.printInfo("TABLE", "ss加速度：" + ssb2 + "\n");
        MyLog.printInfo("TABLE", "ss海拔：" + ssb3 + "\n");
        // The entity is filled completely before save(), so the saved row holds every value set
        // below.
        DebugDataTab mDebugDataTab = new DebugDataTab();
        // The row's timestamp is taken here, at insert time, in epoch milliseconds. It is not
        // taken from the samples.
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setTimes(ssb4);
        mDebugDataTab.setTrips(ssb5);
        mDebugDataTab.setSpeeds(ssb6);
        mDebugDataTab.setSouce(souce);
        // Every insert in this class writes the same constant into the IsUP field, so each new row
        // starts with the same value there.
        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(isUpload);
        mDebugDataTab.setLossPacketNum(LossPacketNum);
        mDebugDataTab.setCarid(uid);
        mDebugDataTab.setPrecisionNum(precisionNum);
        // The user name is read from SPUtils under the key "USERNAME" with "" as the default, so a
        // row saved with no stored name gets an empty string.
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME", "");
        mDebugDataTab.setUserphone(Userphone);
        // save() returns whether the row was written. The id is read only afterwards, because the
        // entity gets its id from the save.
        boolean issava = mDebugDataTab.save();
        // On success the map carries the new row id and "success". In both branches "bean" is the
        // entity that was just built, so callers can inspect it either way.
        if (issava) {
            map.put("id", mDebugDataTab.getId());
            map.put("result", "success");
            map.put("bean", mDebugDataTab);
        } else {
            // A failed save is reported as id 0 with "error". Callers should test "result" or an
            // id of 0 rather than expect an exception.
            map.put("id", 0);
            map.put("result", "error");
            map.put("bean", mDebugDataTab);
        }
        MyLog.printInfo("TABLE", "保存测试成绩：：:::" + issava + "::ID::" + mDebugDataTab.getId());
        return map;
    }

    /**
     * 查询调试数据表中的信息
     */
    public static List<DebugDataTab> Find() {
        // Starts as null and stays null if the query throws, so callers must handle a null list as
        // well as an empty one.
        List<DebugDataTab> list = null;
        // The inner catch prints any Exception. The outer catch swallows everything else that is
        // Throwable, such as an Error, without logging. Either way the method returns normally.
        try {
            try {
                list = TableOpration.find(DebugDataTab.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        // Returns the whole DebugDataTab table as TableOpration.find gives it, or null after any
        // failure.
        return list;
    }

    /**
     * Reads the whole TrackSouceTab table in the same way as Find, returning null when the query
     * throws anything.
     */
    public static List<TrackSouceTab> FindTrick() {
        List<TrackSouceTab> list = null;
        try {
            try {
                list = TableOpration.find(TrackSouceTab.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return list;
    }

    /**
     * Reads the whole AircraftControlDataTab table, with the same null-on-failure handling as
     * Find.
     */
    public static List<AircraftControlDataTab> FindAircraft() {
        List<AircraftControlDataTab> list = null;
        try {
            try {
                list = TableOpration.find(AircraftControlDataTab.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return list;
    }

    /**
     * 插入调试
     */
    public static int InsertToTable(String mode, double souce, List<Double> speeds,
                                    List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                    int precisionN12,int precisionN3,
                                    int losspcnum, String status, String mCarUid,List<Integer> utclist,int countdownspeed,int countdowntime){
        // Stores one car run in DebugDataTab and returns the new row id, or 0 if save() fails. The
        // seven per-sample lists are joined in step, bounded by speeds. Distance, G-value,
        // altitude, HDOP, location and UTC lists must each be at least that long and must not be
        // empty. The three per-segment fields are cleared. The stored score may be raised above
        // the passed value, depending on how many speed samples exist.
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        // speeds sets the loop bound. Every other list is read at the same index j, so sample j of
        // each list must describe the same moment for the joined strings to line up position by
        // position.
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        // All seven joins are trimmed of their trailing comma. Empty input throws
        // StringIndexOutOfBoundsException here, before any entity is created.
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        DebugDataTab mDebugDataTab = new DebugDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        // The per-segment fields that Insert fills are set to null here, so rows written by this
        // path carry only per-sample data.
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);
        // souce*10 is cast to int, which truncates toward zero. For example, 4.57 becomes 45. cc
        // is how many speed samples exceed that count.
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);
        // When cc > 3, the score becomes souce plus (cc - 2)/10, computed in float. For example,
        // souce 4.5 with 50 samples gives souceInt 45 and cc 5, so it stores 4.5 + 0.3f, about
        // 4.800000012, because the float 0.3 carries rounding digits into the double sum. With 48
        // samples cc is 3 and "4.5" is stored unchanged. A negative cc also keeps the original
        // value.
        if(cc>3){
            mDebugDataTab.setSouce(""+((float)(cc-2)/10+souce));
        }else{
            mDebugDataTab.setSouce(""+souce);
        }

        mDebugDataTab.setIsUP("否");
        // This path always writes isUpload 1. Only Insert lets the caller choose it.
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        // The app version from AppUtil is stamped on the row, so each stored run records which
        // build produced it.
        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();
        // Returns the id assigned by save(), or 0 when save() reports failure. No exception is
        // raised for a failed save.
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }

    /**
     * Same as InsertToTable (the countdown version), but also stores the weather string, a second
     * weather string, the video file name and the audio value. The same non-empty and equal-length
     * rules apply to the seven sample lists. The score follows the same sample-count rule, and the
     * result is still the row id or 0.
     */
    public static int InsertToTableVideoAndWeather(String mode, double souce, List<Double> speeds,
                                    List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                    int precisionN12,int precisionN3,
                                    int losspcnum, String status, String mCarUid,List<Integer> utclist,
                                                   int countdownspeed,int countdowntime,String videoName,String weather,
                                                   String yahoooweather,String audio
    ){
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        DebugDataTab mDebugDataTab = new DebugDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        // These four strings are stored as given, with no check. A null argument simply leaves
        // that column null on the saved row.
        mDebugDataTab.setWeather(weather);
        mDebugDataTab.setYahooweather(yahoooweather);
        mDebugDataTab.setVideopath(videoName);
        mDebugDataTab.setAudio(audio);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);
        // This is the same score rule as InsertToTable. For example, souce 2.0 with 35 speed
        // samples gives souceInt 20 and cc 15, so it stores 2.0 + 1.3f, about 3.3. With 30 samples
        // cc is 10, which still adds 0.8f.
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);
        if(cc>3){
            mDebugDataTab.setSouce(""+((float)(cc-2)/10+souce));
        }else{
            mDebugDataTab.setSouce(""+souce);
        }
        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();

        // 0 signals a failed save. Any other value is the new DebugDataTab row id.
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }

    /**
     * 插入飞机数据（结构同车辆数据）
     */
    public static int AircraftInsertToTable(String mode, double souce, List<Double> speeds,
                                           List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                           int precisionN12,int precisionN3,
                                           int losspcnum, String status, String mCarUid,List<Integer> utclist,int countdownspeed,int countdowntime,List<Double> soucelist){
        // Writes an aircraft run to AircraftControlDataTab rather than DebugDataTab. It takes the
        // same seven sample lists plus soucelist, which is joined as an eighth string indexed by
        // speeds. The score is not adjusted by sample count; it is only clamped at zero. The
        // result is the new row id, or 0 if save() fails.
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        StringBuffer sb7 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
            // soucelist is read at each speed index, so it must hold at least speeds.size()
            // entries, just like the other sample lists.
            sb7.append(String.valueOf(soucelist.get(j)) + ",");
        }
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        String ssb7 = sb7.substring(0, sb7.length() - 1).toString();
        AircraftControlDataTab mDebugDataTab = new AircraftControlDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        // The per-sample score series is stored as its own comma-separated column, next to the
        // single final score.
        mDebugDataTab.setSoucelist(ssb7);
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);

        // A negative score is stored as 0.0. Any other value is stored exactly as passed, so -1.2
        // becomes "0.0" and 4.5 stays "4.5", whatever the sample count.
        if(souce<0){souce = 0;}
        mDebugDataTab.setSouce(souce+"");

        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();
        // Returns the AircraftControlDataTab row id, or 0 when save() fails.
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }

    /**
     * Overload of the aircraft insert that also takes hglists. It adds a ninth joined string,
     * stored in the G_hvalue column. All other columns, the zero clamp on the score and the
     * id-or-0 result match the eight-list version.
     */
    public static int AircraftInsertToTable(String mode, double souce, List<Double> speeds,
                                            List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                            int precisionN12,int precisionN3,
                                            int losspcnum, String status, String mCarUid,List<Integer> utclist,int countdownspeed,int countdowntime,List<Double> soucelist,List<Double> hglists){
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        StringBuffer sb7 = new StringBuffer();
        StringBuffer sb8 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
            sb7.append(String.valueOf(soucelist.get(j)) + ",");
            // hglists is also read at each speed index and must be non-empty and at least as long
            // as speeds. Otherwise get(j) or the later trim throws.
            sb8.append(String.valueOf(hglists.get(j)) + ",");
        }
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        String ssb7 = sb7.substring(0, sb7.length() - 1).toString();
        String ssb8 = sb8.substring(0, sb8.length() - 1).toString();
        AircraftControlDataTab mDebugDataTab = new AircraftControlDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        mDebugDataTab.setSoucelist(ssb7);
        // The hglists join fills G_hvalue. The G_value1 column still holds the glists join, so
        // each row keeps both series.
        mDebugDataTab.setG_hvalue(ssb8);
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);

        // As in the other aircraft overload, only a negative score is changed, and it becomes 0.
        // The sample count plays no part here.
        if(souce<0){souce = 0;}
        mDebugDataTab.setSouce(souce+"");

        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();
        // A failed save yields 0. Otherwise this is the id of the new aircraft row.
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }

    /**
     * 插入线路记录调试
     */
    public static int LineCustomInsertToTable(int majorSouceGroupid,int majorid, String majorname, String mode, double souce, List<Double> speeds,
                                              List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                              int precisionN12,int precisionN3,
                                              int losspcnum, String status, String mCarUid,List<Integer> utclist,String customname,int customstartspeed,int customendspeed,int customdistance,String customunit,int countdownspeed,int countdowntime){
        // Stores a custom-line run in DebugDataTab. It carries the seven per-sample strings, the
        // custom segment's name, start speed, end speed, distance and unit, the major id and name,
        // and a group id. The sample lists follow the same non-empty, at-least-speeds-long rule.
        // The score gets the same sample-count adjustment as InsertToTable. Returns the row id or
        // 0.
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        DebugDataTab mDebugDataTab = new DebugDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        // The custom segment settings are copied straight from the arguments, so the row records
        // the range the run was measured against next to its samples.
        mDebugDataTab.setCustomname(customname);
        mDebugDataTab.setCustomstartspeed(customstartspeed);
        mDebugDataTab.setCustomendspeed(customendspeed);
        mDebugDataTab.setCustomdistance(customdistance);
        mDebugDataTab.setCustomunit(customunit);
        mDebugDataTab.setMajorid(majorid);
        mDebugDataTab.setMajorname(majorname);
        mDebugDataTab.setMajorSouceGroupid(majorSouceGroupid);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);
        // The same score rule applies here. For example, souce 10.0 with 104 speed samples gives
        // souceInt 100 and cc 4 > 3, so it stores 10.0 + 0.2f, about 10.2. With 103 samples the
        // value stays "10.0".
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);
        if(cc>3){
            mDebugDataTab.setSouce(""+((float)(cc-2)/10+souce));
        }else{
            mDebugDataTab.setSouce(""+souce);
        }


        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();
        // Returns the DebugDataTab row id, or 0 when save() fails.
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }

    /**
     * Same as the custom-line insert above, plus a single weather string saved through
     * setYahooweather. Every other column, the score rule and the id-or-0 result are unchanged.
     */
    public static int LineCustomInsertToTable(int majorSouceGroupid,int majorid, String majorname, String mode, double souce, List<Double> speeds,
                                              List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                              int precisionN12,int precisionN3,
                                              int losspcnum, String status, String mCarUid,List<Integer> utclist,String customname,int customstartspeed,int customendspeed,int customdistance,String customunit,int countdownspeed,int countdowntime,
                                              String yahooWeather
                                              ){
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        DebugDataTab mDebugDataTab = new DebugDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        mDebugDataTab.setCustomname(customname);
        mDebugDataTab.setCustomstartspeed(customstartspeed);
        mDebugDataTab.setCustomendspeed(customendspeed);
        mDebugDataTab.setCustomdistance(customdistance);
        mDebugDataTab.setCustomunit(customunit);
        mDebugDataTab.setMajorid(majorid);
        mDebugDataTab.setMajorname(majorname);
        // Only this weather column is added. The other weather, video and audio columns are not
        // set by this overload.
        mDebugDataTab.setYahooweather(yahooWeather);
        mDebugDataTab.setMajorSouceGroupid(majorSouceGroupid);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);
        if(cc>3){
            mDebugDataTab.setSouce(""+((float)(cc-2)/10+souce));
        }else{
            mDebugDataTab.setSouce(""+souce);
        }


        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }

    /**
     * The fullest custom-line insert. It adds the weather string, the second weather string, the
     * video path and the audio value to everything the plain custom-line insert stores. The sample
     * lists keep the same non-empty, at-least-speeds-long rule, and the result is the new row id
     * or 0.
     */
    public static int LineCustomInsertToTableWeatherAndVideo(int majorSouceGroupid,int majorid, String majorname, String mode, double souce, List<Double> speeds,
                                              List<Double> glists, List<Double> altitudes, List<Float> distance, List<Double> gps_hdop, List<Double> gps_location,
                                              int precisionN12,int precisionN3,
                                              int losspcnum, String status, String mCarUid,List<Integer> utclist,
                                              String customname,int customstartspeed,int customendspeed,int customdistance,String customunit,
                                              int countdownspeed,int countdowntime,
                                              String weather,String video,
                                                             String yahoooweather,String audio
                                              ){
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        DebugDataTab mDebugDataTab = new DebugDataTab();
        mDebugDataTab.setData(System.currentTimeMillis());
        mDebugDataTab.setMode(mode);
        mDebugDataTab.setTrips2(ssb0);
        mDebugDataTab.setSpeed1(ssb1);
        mDebugDataTab.setG_value1(ssb2);
        mDebugDataTab.setHaiba1(ssb3);
        mDebugDataTab.setHodp(ssb4);
        mDebugDataTab.setLocation(ssb5);
        mDebugDataTab.setUtclist(ssb6);
        mDebugDataTab.setTimes(null);
        mDebugDataTab.setTrips(null);
        mDebugDataTab.setSpeeds(null);
        mDebugDataTab.setCustomname(customname);
        mDebugDataTab.setCustomstartspeed(customstartspeed);
        mDebugDataTab.setCustomendspeed(customendspeed);
        mDebugDataTab.setCustomdistance(customdistance);
        mDebugDataTab.setCustomunit(customunit);
        mDebugDataTab.setMajorid(majorid);
        mDebugDataTab.setMajorname(majorname);

        // video is stored through setVideopath and weather through setWeather. The remaining two
        // strings go to the Yahooweather and Audio columns unchanged.
        mDebugDataTab.setWeather(weather);
        mDebugDataTab.setYahooweather(yahoooweather);
        mDebugDataTab.setVideopath(video);
        mDebugDataTab.setAudio(audio);
        mDebugDataTab.setMajorSouceGroupid(majorSouceGroupid);
        mDebugDataTab.setCountdownspeed(countdownspeed);
        mDebugDataTab.setCountdowntime(countdowntime);



        // The same score rule applies: souce 5.0 with 60 samples gives cc 10, which adds 0.8f for
        // about 5.8. With 53 samples cc is 3 and "5.0" is kept.
        int souceInt = (int)(souce* 10);
        int cc = (speeds.size()-souceInt);
        if(cc>3){
            mDebugDataTab.setSouce(""+((float)(cc-2)/10+souce));
        }else{
            mDebugDataTab.setSouce(""+souce);
        }


        mDebugDataTab.setIsUP("否");
        mDebugDataTab.setIsUpload(1);
        mDebugDataTab.setLossPacketNum(losspcnum);
        mDebugDataTab.setCarid(mCarUid);
        mDebugDataTab.setPrecisionNum(precisionN12);
        mDebugDataTab.setPrecisionNum2(precisionN3);

        mDebugDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mDebugDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mDebugDataTab.setUserphone(Userphone);
        boolean issava = mDebugDataTab.save();
        // Returns the id assigned by save(), or 0 on failure.
        if(issava){return mDebugDataTab.getId();}else{return 0;}
    }


    /**
     * 插入比赛数据表RaceDataTab
     */
    public static int InsertToTable(String mode, double souce, List<Double> speeds,
                                    List<Double> glists, List<Double> altitudes, List<Float> distance,
                                    List<Double> gps_hdop, List<Double> gps_location,
                                    int precisionN12,int precisionN3,
                                    int losspcnum, String status, String mCarUid,
                                    String group,String contact_field_id,String real_name,List<Integer> utclist){
        // Stores a race run in RaceDataTab and returns its id, or 0 if save() fails. It joins the
        // same seven sample lists and adds the group name, contest field id and real name. It is
        // an overload of InsertToTable told apart by its parameter list: the three race strings
        // come before utclist, and there are no countdown arguments.
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            // Writes one error-level log line per sample, with the thread name and the index, so
            // long runs produce as many log lines as speed samples.
            Log.e("x","thread name::"+Thread.currentThread().getName()+"x---:"+j+" :: "+size);

            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        // Logs the joined distance, speed, altitude and location strings with their list sizes
        // before trimming, so the logged text still ends with a comma.
        MyLog.log("MODE="+mode+"distance"+distance.size()+":::距离::::::::::::::::::"+sb0.toString());
        MyLog.log("MODE="+mode+"speeds"+speeds.size()+":::速度::::::::::::::::::"+sb1.toString());
        MyLog.log("MODE="+mode+"altitudes"+altitudes.size()+":::高度::::::::::::::::::"+sb3.toString());
        MyLog.log("MODE="+mode+"gps_location"+gps_location.size()+":::高度::::::::::::::::::"+sb5.toString());
        // The trims come after the logging above. An empty list therefore still logs its size of 0
        // and then throws StringIndexOutOfBoundsException here, so nothing is saved.
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        RaceDataTab mRaceDataTab = new RaceDataTab();
        mRaceDataTab.setData(System.currentTimeMillis());
        mRaceDataTab.setMode(mode);
        mRaceDataTab.setTrips2(ssb0);
        mRaceDataTab.setSpeed1(ssb1);
        mRaceDataTab.setG_value1(ssb2);
        mRaceDataTab.setHaiba1(ssb3);
        mRaceDataTab.setHodp(ssb4);
        mRaceDataTab.setLocation(ssb5);
        mRaceDataTab.setUtclist(ssb6);
        mRaceDataTab.setTimes(null);
        mRaceDataTab.setTrips(null);
        mRaceDataTab.setSpeeds(null);
        // Race scores are not adjusted by sample count. The value is passed through
        // DoubleUtil.Decimal3 and then made a string.
        mRaceDataTab.setSouce(""+ DoubleUtil.Decimal3(souce));
        mRaceDataTab.setIsUP("否");
        mRaceDataTab.setIsUpload(1);
        mRaceDataTab.setLossPacketNum(losspcnum);
        mRaceDataTab.setCarid(mCarUid);
        mRaceDataTab.setPrecisionNum(precisionN12);
        mRaceDataTab.setPrecisionNum2(precisionN3);

        mRaceDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mRaceDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mRaceDataTab.setUserphone(Userphone);
        // The contact_field_id argument is saved as the contest field id. Group and real name go
        // to their own columns.
        mRaceDataTab.setContest_field_id(contact_field_id);
        mRaceDataTab.setGroup_name(group);
        mRaceDataTab.setReal_name(real_name);


        boolean issava = mRaceDataTab.save();
        // Returns the RaceDataTab row id, or 0 when save() fails.
        if(issava){return mRaceDataTab.getId();}else{return 0;}
    }


    /**
     * 月赛的表插入
     */
    public static int MonthInsertToTable(String mode, double souce, List<Double> speeds,
                                    List<Double> glists, List<Double> altitudes, List<Float> distance,
                                    List<Double> gps_hdop, List<Double> gps_location,
                                    int precisionN12,int precisionN3,
                                    int losspcnum, String status, String mCarUid,
                                    String group,String contact_field_id,String real_name,List<Integer> utclist){
        // Stores a monthly-race run in RaceDataTab. It is built exactly like the race
        // InsertToTable, except that it sets Ismonthrace to 2. That flag is the only column
        // telling these rows apart from ordinary race rows in the same table. The same list rules
        // and id-or-0 result apply.
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();
        StringBuffer sb5 = new StringBuffer();
        StringBuffer sb6 = new StringBuffer();
        for (int j = 0, size = speeds.size(); j < size; j++) {
            // As in the race insert, logs one line per sample with the thread name and the index.
            Log.e("x","thread name::"+Thread.currentThread().getName()+"x---:"+j+" :: "+size);

            sb0.append(String.valueOf(distance.get(j)) + ",");
            sb1.append(String.valueOf(speeds.get(j)) + ",");
            sb2.append(String.valueOf(glists.get(j)) + ",");
            sb3.append(String.valueOf(altitudes.get(j)) + ",");
            sb4.append(String.valueOf(gps_hdop.get(j)) + ",");
            sb5.append(String.valueOf(gps_location.get(j)) + ",");
            sb6.append(String.valueOf(utclist.get(j)) + ",");
        }
        MyLog.log("MODE="+mode+"distance"+distance.size()+":::距离::::::::::::::::::"+sb0.toString());
        MyLog.log("MODE="+mode+"speeds"+speeds.size()+":::速度::::::::::::::::::"+sb1.toString());
        MyLog.log("MODE="+mode+"altitudes"+altitudes.size()+":::高度::::::::::::::::::"+sb3.toString());
        MyLog.log("MODE="+mode+"gps_location"+gps_location.size()+":::高度::::::::::::::::::"+sb5.toString());
        String ssb0 = sb0.substring(0, sb0.length() - 1).toString();
        String ssb1 = sb1.substring(0, sb1.length() - 1).toString();
        String ssb2 = sb2.substring(0, sb2.length() - 1).toString();
        String ssb3 = sb3.substring(0, sb3.length() - 1).toString();
        String ssb4 = sb4.substring(0, sb4.length() - 1).toString();
        String ssb5 = sb5.substring(0, sb5.length() - 1).toString();
        String ssb6 = sb6.substring(0, sb6.length() - 1).toString();
        RaceDataTab mRaceDataTab = new RaceDataTab();
        mRaceDataTab.setData(System.currentTimeMillis());
        mRaceDataTab.setMode(mode);
        mRaceDataTab.setTrips2(ssb0);
        mRaceDataTab.setSpeed1(ssb1);
        mRaceDataTab.setG_value1(ssb2);
        mRaceDataTab.setHaiba1(ssb3);
        mRaceDataTab.setHodp(ssb4);
        mRaceDataTab.setLocation(ssb5);
        mRaceDataTab.setUtclist(ssb6);
        mRaceDataTab.setTimes(null);
        mRaceDataTab.setTrips(null);
        mRaceDataTab.setSpeeds(null);
        // The score is formatted through DoubleUtil.Decimal3 with no sample-count adjustment, the
        // same as in the ordinary race insert.
        mRaceDataTab.setSouce(""+ DoubleUtil.Decimal3(souce));
        // The value 2 marks this row as a monthly-race entry. The ordinary race insert never sets
        // this field.
        mRaceDataTab.setIsmonthrace(2);
        mRaceDataTab.setIsUP("否");
        mRaceDataTab.setIsUpload(1);
        mRaceDataTab.setLossPacketNum(losspcnum);
        mRaceDataTab.setCarid(mCarUid);
        mRaceDataTab.setPrecisionNum(precisionN12);
        mRaceDataTab.setPrecisionNum2(precisionN3);

        mRaceDataTab.setAppversion(AppUtil.getAppVersionName(MyApplication.getContext()));

        mRaceDataTab.setStatus(status);
        String Userphone = SPUtils.getValue(MyApplication.getContext(), "USERNAME","");
        mRaceDataTab.setUserphone(Userphone);
        mRaceDataTab.setContest_field_id(contact_field_id);
        mRaceDataTab.setGroup_name(group);
        mRaceDataTab.setReal_name(real_name);

        boolean issava = mRaceDataTab.save();
        // Returns the new RaceDataTab row id, or 0 if save() reports failure.
        if(issava){return mRaceDataTab.getId();}else{return 0;}
    }

}
