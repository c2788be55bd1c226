/*
 * Holds one measured run as a LitePal model, so each field maps to a column of a local table and
 * the DataSupport methods it inherits save and load whole rows. Most measurements are kept as
 * Strings, including whole series such as times, trips and speeds, so parsing and formatting
 * happen in the callers. Besides the core result, a record carries context (weather, audio, video
 * path, app version), the settings of a custom or countdown test, a link to a major option and its
 * group, and a cloud id. Implementing Serializable lets a whole record be written out with Java
 * serialization.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to read back.
 * LitePal also derives column names from field names, so renaming a field points it at a different
 * column.
 */
public class DebugDataTab extends DataSupport implements Serializable
{
    /**
     * LitePal treats a field named id as the primary key and fills it in when a row is saved or
     * loaded, so a new unsaved instance reads 0 here.
     */
    private int id;
    private String yahooweather;
    private String weather;
    private String audio;
    private String videopath;
    private String appversion;
    private String userphone;
    private String carid;
    private String mode;//模式
    private String souce;//场景
    /**
     * Both speeds are text, so callers must parse them before comparing. A plain String comparison
     * puts "100" before "20".
     */
    private String speed1;//Vmax或冲0-100起始速度
    private String speed2;//Vmax或冲0-100结束速度
    private String g_value1;//加速G值
    private String g_value2;//减速G值
    private String trips2;//刹车，冲距停下的位置
    private String haiba1;//海拔1
    private String haiba2;//海拔2
    /**
     * This is a primitive long, so an unset record holds 0 rather than null, and 0 here means no
     * date was set.
     */
    private long data;//日期
    /**
     * The flag is the String "1" or "0", not a boolean or int, so a test needs "1".equals(isUP). A
     * null value means the flag was never set.
     */
    private String isUP;//是否加速中 1加速 0减速
    /**
     * A new record starts at 0, the not-uploaded state, because int fields default to 0. Only an
     * explicit setIsUpload(1) marks it as uploaded.
     */
    private int isUpload;//是否上传 1 已上传 0 未上传
    /**
     * 0 is both the default and the value for no loss, so an unset record cannot be told apart
     * from a clean one. The field name starts with a capital letter, which is why its setter
     * assigns it without this.
     */
    private int LossPacketNum;//丢包数 整个成绩中丢包数总数
    /**
     * times, trips and speeds each hold a whole series in one String column rather than a child
     * table, so reading a single value means parsing the full text.
     */
    private String times;
    private String trips;//距离集合
    private String speeds;
    /**
     * Both precision fields default to 0, which lies outside the 1 to 3 scale described on them,
     * so 0 marks a precision that was never recorded.
     */
    private int precisionNum;//精度 1：精准 2：精度一般 3：精度差
    private int precisionNum2;//精度 1：精准 2：精度一般 3：精度差
    private String hodp;//最小精度
    private String location;   //平均速度时测试详细数据
    private String status;

    private String utclist;

    /**
     * These five fields hold the settings of a user-defined test. The speeds and distance are
     * ints, so fractional values cannot be stored, and an unset test reads as 0 to 0 over a
     * distance of 0.
     */
    private String customname;
    private int customstartspeed;
    private int customendspeed;
    private int customdistance;
    private String customunit;

    /**
     * Both countdown values are ints that default to 0 on a new record.
     */
    private int countdowntime;
    private int countdownspeed;

    /**
     * majorid and majorSouceGroupid are plain ints, not LitePal associations. The linked option
     * and group are not loaded with this row, and 0 means no link was set.
     */
    private int majorid;            //大类选项ID
    private String majorname;       //大类选项名字
    private int majorSouceGroupid;  //关联的大类选项数据组ID

    /**
     * This value stays null until a caller sets it, so a record with a null cloud_id has no cloud
     * copy known here.
     */
    private String cloud_id;        //用户在云端创建的数据

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getYahooweather() {
        return yahooweather;
    }

    public void setYahooweather(String yahooweather) {
        this.yahooweather = yahooweather;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSpeed1() {
        return speed1;
    }

    public void setSpeed1(String speed1) {
        this.speed1 = speed1;
    }

    public String getSpeed2() {
        return speed2;
    }

    public void setSpeed2(String speed2) {
        this.speed2 = speed2;
    }

    public String getG_value1() {
        return g_value1;
    }

    public void setG_value1(String g_value1) {
        this.g_value1 = g_value1;
    }

    public String getG_value2() {
        return g_value2;
    }

    public void setG_value2(String g_value2) {
        this.g_value2 = g_value2;
    }

    public String getHaiba1() {
        return haiba1;
    }

    public void setHaiba1(String haiba1) {
        this.haiba1 = haiba1;
    }

    public String getHaiba2() {
        return haiba2;
    }

    public void setHaiba2(String haiba2) {
        this.haiba2 = haiba2;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public String getIsUP() {
        return isUP;
    }

    public void setIsUP(String isUP) {
        this.isUP = isUP;
    }

    public String getSouce() {
        return souce;
    }

    public void setSouce(String souce) {
        this.souce = souce;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTrips() {
        return trips;
    }

    public void setTrips(String trips) {
        this.trips = trips;
    }

    public String getSpeeds() {
        return speeds;
    }

    public void setSpeeds(String speeds) {
        this.speeds = speeds;
    }

    public String getTrips2() {
        return trips2;
    }

    public void setTrips2(String trips2) {
        this.trips2 = trips2;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getLossPacketNum() {
        return LossPacketNum;
    }

    public void setLossPacketNum(int lossPacketNum) {
        LossPacketNum = lossPacketNum;
    }

    public int getPrecisionNum() {
        return precisionNum;
    }

    public void setPrecisionNum(int precisionNum) {
        this.precisionNum = precisionNum;
    }

    public int getPrecisionNum2() {
        return precisionNum2;
    }

    public void setPrecisionNum2(int precisionNum2) {
        this.precisionNum2 = precisionNum2;
    }


    public String getHodp() {
        return hodp;
    }

    public void setHodp(String hodp) {
        this.hodp = hodp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUtclist() {
        return utclist;
    }

    public void setUtclist(String utclist) {
        this.utclist = utclist;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }

    public int getCustomstartspeed() {
        return customstartspeed;
    }

    public void setCustomstartspeed(int customstartspeed) {
        this.customstartspeed = customstartspeed;
    }

    public int getCustomendspeed() {
        return customendspeed;
    }

    public void setCustomendspeed(int customendspeed) {
        this.customendspeed = customendspeed;
    }

    public int getCustomdistance() {
        return customdistance;
    }

    public void setCustomdistance(int customdistance) {
        this.customdistance = customdistance;
    }

    public String getCustomunit() {
        return customunit;
    }

    public void setCustomunit(String customunit) {
        this.customunit = customunit;
    }

    public int getMajorid() {
        return majorid;
    }

    public void setMajorid(int majorid) {
        this.majorid = majorid;
    }

    public String getMajorname() {
        return majorname;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public int getMajorSouceGroupid() {
        return majorSouceGroupid;
    }

    public void setMajorSouceGroupid(int majorSouceGroupid) {
        this.majorSouceGroupid = majorSouceGroupid;
    }

    public String getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(String cloud_id) {
        this.cloud_id = cloud_id;
    }

    public int getCountdowntime() {
        return countdowntime;
    }

    public void setCountdowntime(int countdowntime) {
        this.countdowntime = countdowntime;
    }

    public int getCountdownspeed() {
        return countdownspeed;
    }

    public void setCountdownspeed(int countdownspeed) {
        this.countdownspeed = countdownspeed;
    }

    @Override
    public String toString() {
        // Only the core result fields are printed. Weather, audio, video path, app version,
        // utclist and the custom, countdown, major and cloud fields are left out, so two records
        // can print the same while differing in those. The output includes userphone in plain
        // text.
        return "DebugDataTab{" +
                "id=" + id +
                ", userphone='" + userphone + '\'' +
                ", carid='" + carid + '\'' +
                ", mode='" + mode + '\'' +
                ", souce='" + souce + '\'' +
                ", speed1='" + speed1 + '\'' +
                ", speed2='" + speed2 + '\'' +
                ", g_value1='" + g_value1 + '\'' +
                ", g_value2='" + g_value2 + '\'' +
                ", trips2='" + trips2 + '\'' +
                ", haiba1='" + haiba1 + '\'' +
                ", haiba2='" + haiba2 + '\'' +
                ", data=" + data +
                ", isUP='" + isUP + '\'' +
                ", isUpload=" + isUpload +
                ", LossPacketNum=" + LossPacketNum +
                ", times='" + times + '\'' +
                ", trips='" + trips + '\'' +
                ", speeds='" + speeds + '\'' +
                ", precisionNum=" + precisionNum +
                ", precisionNum2=" + precisionNum2 +
                ", hodp='" + hodp + '\'' +
                ", location='" + location + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
