/*
 * Stores one race result as a LitePal model. It has the same measurement fields as the debug
 * record, but swaps the media and custom-test settings for race context: team name, race field id,
 * real name, app version and a monthly-race flag. Most values, including whole series, are kept as
 * Strings and parsed by callers. Other code reads and writes fields through the getters and
 * setters, and the inherited DataSupport methods save or load a row.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so any field change alters the computed one and breaks reading
 * older serialized copies. LitePal column names follow the field names, so a rename moves the data
 * to a new column.
 */
public class RaceDataTab extends DataSupport implements Serializable
{
    /**
     * LitePal uses this field as the primary key and sets it on save or load, so it is 0 until the
     * record is stored.
     */
    private int id;

    private String userphone;
    private String carid;
    private String mode;//模式
    private String souce;//场景
    /**
     * Both speeds are Strings, so a text comparison would put "100" before "20". Callers must
     * parse them before comparing.
     */
    private String speed1;//Vmax或冲0-100起始速度
    private String speed2;//Vmax或冲0-100结束速度
    private String g_value1;//加速G值
    private String g_value2;//减速G值
    private String trips2;//刹车，冲距停下的位置
    private String haiba1;//海拔1
    private String haiba2;//海拔2
    /**
     * As a primitive long this field is 0, not null, when no date was set.
     */
    private long data;//日期
    /**
     * The flag is held as the text "1" or "0", so it must be compared as a String. null means it
     * was never set.
     */
    private String isUP;//是否加速中 1加速 0减速
    /**
     * This field defaults to 0 on a new record, which counts as not uploaded until setIsUpload(1)
     * is called.
     */
    private int isUpload;//是否上传 1 已上传 0 未上传
    /**
     * The default of 0 and a real count of no lost packets look the same.
     */
    private int LossPacketNum;//丢包数 整个成绩中丢包数总数
    private String times;
    private String trips;//距离集合
    private String speeds;
    /**
     * Both precision fields default to 0, outside the 1 to 3 scale, so 0 means no precision was
     * recorded.
     */
    private int precisionNum;//精度 1：精准 2：精度一般 3：精度差
    private int precisionNum2;//精度 1：精准 2：精度一般 3：精度差
    private String hodp;//最小精度
    private String location;
    private String status;

    /**
     * These four link the result to a team, a race field, a person and an app build by text only.
     * Nothing here checks them, and each stays null until set. real_name holds a person's name.
     */
    private String group_name; //保存已赛车队名称
    private String contest_field_id;//保存赛场id
    private String real_name;//真实姓名
    private String appversion;//版本号

    /**
     * The timestamps are kept as one String, so a single entry can only be read by parsing the
     * whole value.
     */
    private String utclist;//时间戳

    /**
     * The int default of 0 means a new record counts as not a monthly race unless set to 1.
     */
    private int ismonthrace; //是否是月赛 1是 0不是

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

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getContest_field_id() {
        return contest_field_id;
    }

    public void setContest_field_id(String contest_field_id) {
        this.contest_field_id = contest_field_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getUtclist() {
        return utclist;
    }

    public void setUtclist(String utclist) {
        this.utclist = utclist;
    }

    public int getIsmonthrace() {
        return ismonthrace;
    }

    public void setIsmonthrace(int ismonthrace) {
        this.ismonthrace = ismonthrace;
    }

    @Override
    public String toString() {
        // The output lists the same core fields as the debug record. It leaves out group_name,
        // contest_field_id, real_name, appversion, utclist and ismonthrace, and it prints
        // userphone in plain text.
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
