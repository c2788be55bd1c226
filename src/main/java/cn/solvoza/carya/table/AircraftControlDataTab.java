/*
 * Holds one recorded run as a LitePal table row. Each private field of a type LitePal supports
 * becomes a column, and other code fills and reads the row only through the getters and setters.
 * Most measured values, such as the two speed, g and haiba readings, trips, speeds, location and
 * hodp, are kept as strings, so callers parse and format them themselves. Upload bookkeeping
 * (isUP, isUpload) is stored in the same row as the measurements. Serializable lets a whole record
 * travel as one object through Java serialization.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport gives instances save(), update() and delete(). The table name comes from
 * the class name, so renaming the class points it at a different table. Adding or removing fields
 * only changes the schema after the database version in the LitePal configuration is raised.
 */
public class AircraftControlDataTab extends DataSupport implements Serializable {
    /**
     * LitePal treats a field named id as the row's primary key and fills it in after save(). It
     * stays 0 on an instance that was never saved.
     */
    private int id;
    private String carid;
    private String mode;
    /**
     * The accessors for g_hvalue sit above the field itself. Declaration order has no effect on
     * the column.
     */
    public String getG_hvalue() {
        return g_hvalue;
    }

    public void setG_hvalue(String g_hvalue) {
        this.g_hvalue = g_hvalue;
    }

    private String g_hvalue;
    private String speed1;
    private String speed2;
    private String g_value1;
    private String g_value2;
    private String haiba1;
    private String haiba2;
    /**
     * Kept as a plain string like souce. Any list structure inside it is up to the code that
     * writes and reads it.
     */
    private String soucelist;
    /**
     * Unlike the other run values this is a long, so it maps to an integer column and compares
     * numerically in queries. It reads 0 when never set.
     */
    private long data;
    private String times;
    /**
     * A string, not a boolean, so checks on it must compare text and handle null on records where
     * it was never set.
     */
    private String isUP;//是否上传
    /**
     * An int kept apart from the string isUP. When a changed record is written back with LitePal's
     * update(), fields holding Java defaults are skipped, so resetting this to 0 needs
     * setToDefault on this column.
     */
    private int isUpload;//上传单条数据成功
    /**
     * The capital L makes the setter assign it without this., because the parameter name differs
     * only in case.
     */
    private int LossPacketNum;//丢包率
    private String trips;
    private String trips2;
    private String userphone;
    private String souce;
    private String speeds;

    /**
     * Both precision fields are ints and read 0 until set. The same setToDefault rule as isUpload
     * applies when resetting either to 0 through update().
     */
    private int precisionNum;//gps精度
    private int precisionNum2;//gps精度
    private String hodp;//水平精度因子
    private String location;//经纬度
    private String status;//状态


    private String utclist;//此次测试ID
    private String appversion;//app版本号
    private String videopath;//视频地址

    /**
     * customname through customunit describe one user-defined run: a name, whole-number start and
     * end speeds, a whole-number distance and a unit string. The three ints read 0 on any record
     * where they were never set.
     */
    private String customname;
    private int customstartspeed;
    private int customendspeed;
    private int customdistance;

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

    /**
     * Declared after its accessors, like g_hvalue. Its place in the class does not change the
     * column.
     */
    private String customunit;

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

    /**
     * majorid and majorSouceGroupid are ints and majorname is text. They are stored in this row as
     * plain columns, not as a link to another model.
     */
    private int majorid;
    private String majorname;
    private int majorSouceGroupid;

    /**
     * A string, so it can hold identifiers of any format. It is null until the setter is called.
     */
    private String cloud_id;

    public String getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(String cloud_id) {
        this.cloud_id = cloud_id;
    }
    /**
     * Both countdown values are whole numbers. Fractional values must be rounded by the caller
     * before setCountdowntime or setCountdownspeed.
     */
    private int countdowntime;
    private int countdownspeed;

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

    public String getSoucelist() {
        return soucelist;
    }

    public void setSoucelist(String soucelist) {
        this.soucelist = soucelist;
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

    /**
     * The parameter's lowercase l keeps it distinct from the field, which is why no this. is
     * needed.
     */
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


    /**
     * Builds a one-line dump for logs. String fields are wrapped in single quotes and numbers are
     * not. A null string prints as 'null', because concatenating null yields the text null.
     */
    @Override
    public String toString() {
        // Fields appear in their own order, not in declaration order, and g_hvalue is not part of
        // the output.
        return "AircraftControlDataTab{" +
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
                ", soucelist='" + soucelist + '\'' +
                ", data=" + data +
                ", isUP='" + isUP + '\'' +
                ", isUpload=" + isUpload +
                ", LossPacketNum=" + LossPacketNum +
                ", times='" + times + '\'' +
                ", trips='" + trips + '\'' +
                ", speeds='" + speeds + '\'' +
                ", precisionNum=" + precisionNum +
                ", status='" + status + '\'' +
                ", precisionNum2=" + precisionNum2 +
                ", hodp='" + hodp + '\'' +
                ", location='" + location + '\'' +
                ", utclist='" + utclist + '\'' +
                ", appversion='" + appversion + '\'' +
                ", videopath='" + videopath + '\'' +
                ", customname='" + customname + '\'' +
                ", customstartspeed=" + customstartspeed +
                ", customendspeed=" + customendspeed +
                ", customdistance=" + customdistance +
                ", customunit='" + customunit + '\'' +
                ", majorid=" + majorid +
                ", majorname='" + majorname + '\'' +
                ", majorSouceGroupid=" + majorSouceGroupid +
                ", cloud_id='" + cloud_id + '\'' +
                ", countdowntime=" + countdowntime +
                ", countdownspeed=" + countdownspeed +
                '}';
    }
}
