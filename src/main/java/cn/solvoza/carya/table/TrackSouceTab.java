/*
 * Stores one recorded track session as a LitePal model. Per-sample series (speed, g values,
 * longitude, latitude, trip distance, direction, altitude, timestamps, precision) are each packed
 * into one String. Alongside them sit a best time, turn counts, start and end indexes, start and
 * end gate points, video paths, weather, and links to a data group, a team and a race event. Other
 * code fills the record through the setters and saves or loads it with the inherited DataSupport
 * methods, and nothing here parses or checks the packed series. Serializable lets a whole session
 * be written out with Java serialization.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so adding or changing a field alters the computed one and older
 * serialized sessions stop reading back. LitePal names columns after fields, so renaming one moves
 * it to a new column.
 */
public class TrackSouceTab extends DataSupport implements Serializable
{
    /**
     * This is the local primary key, assigned by LitePal on save. It is separate from net_id and
     * cloud_id, which are Strings set by other code, so a session can have a local id while both
     * remote ids are still null.
     */
    private int id;
    private String userphone;
    private String carid;

    private String net_id;//网络id
    private String trackid;//赛道id
    private String trackname;//赛道名字
    /**
     * Each series is a whole collection packed into one String column, so changing a single sample
     * means rewriting the full text. The class holds no count or length to check any series
     * against.
     */
    private String speedlist;//全过程时速集合
    private String glist;//全过程g值集合
    private String lnglist;//全过程经度集合
    private String latlist;//全过程纬度集合
    private String triplist;//全过程里程集合
    private String directionlist;

    private String highlylist;//全过程海拔高度集合
    private String utclist;//时间戳集合
    /**
     * A double that defaults to 0.0, so a session with no best time reads 0.0. That value would
     * beat every real time if callers take the minimum without checking for it.
     */
    private double besttime;//赛道的最佳时间
    /**
     * Both counts are ints that start at 0 on a new record.
     */
    private int bestturns;
    private int turns;

    /**
     * Plain ints set by callers. No range check relates them to each other or to the length of any
     * series, and both are 0 on a new record.
     */
    private int startindex;
    private int endindex;
    /**
     * The two buffers are set through separate setters, so updating one without the other leaves
     * the scenes and their positions out of step.
     */
    private String soucebuffer;//赛道路线的场景集合
    private String indexbuffer;//赛道路线场景中对应位置
    private String videopath;//本地视频路径
    private String videonetpath;//网络视频路径
    private String precisionlist;
    /**
     * The source codes are kept as the text "0", "1" or "2", not as an int, so they must be
     * compared as Strings, and null means no source was set.
     */
    private String souce; //集合里的数据来源0：GPS 1：内置陀螺仪 2：外接陀螺仪
    /**
     * This is a primitive long, so an unset session holds 0 rather than null.
     */
    private long datatime;

    /**
     * The horizontal and vertical g series are separate Strings from glist, each set on its own,
     * so any of the three can be null while the others hold data.
     */
    private String horGlist;
    private String verGlist;
    /**
     * This is a plain int id, not a LitePal association, so the group is not loaded with the row,
     * and 0 means no group was set.
     */
    private int tracksoucegroupid;//赛道数据组号
    private int types;
    /**
     * Both links are free text with no check here, and each stays null until set.
     */
    private String groups;//关联赛车队

    private String userraceenentid;//关联赛事编号
    /**
     * Both are ints that default to 0.
     */
    private int circlenum;
    private int gareesnum;
    private String cloud_id;

    /**
     * Each gate is three latitude and longitude points (left, center, right) held as primitive
     * doubles. An unset point therefore reads 0.0, 0.0, which is a real place on the equator, not
     * null. Code that draws or tests the gates cannot tell an unset gate from a set one by value
     * alone.
     */
    private double startleftlat;  //起点左边纬度
    private double startleftlng;  //起点左边经度
    private double startcenterlat;  //起点中间纬度度
    private double startcenterlng;  //起点中间经度度
    private double startrightlat;  //起点右边纬度
    private double startrightlng;  //起点右边经度

    /**
     * The finish gate follows the same layout and 0.0 defaults as the start gate, stored in six
     * separate doubles.
     */
    private double endleftlat;  //终点左边纬度
    private double endleftlng;  //终点左边经度
    private double endcenterlat;  //终点中间纬度度
    private double endcenterlng;  //终点中间经度度
    private double endrightlat;  //终点右边纬度
    private double endrightlng;  //终点右边经度

    /**
     * An int that is 0 on a new record. Nothing here restricts which values it may take.
     */
    private int iscircuit;              //循环赛道点

    private String yahooweather;
    /**
     * The int default of 0 makes a new session count as recorded on the phone unless it is set to
     * 1.
     */
    private int videodevice;            //视频设备 0 手机  1 外接设备
    private String  weather;                //天气
    private String audio;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getYahooweather() {
        return yahooweather;
    }

    public void setYahooweather(String yahooweather) {
        this.yahooweather = yahooweather;
    }

    public String getNet_id() {
        return net_id;
    }

    public void setNet_id(String net_id) {
        this.net_id = net_id;
    }

    public String getVideonetpath() {
        return videonetpath;
    }

    public void setVideonetpath(String videonetpath) {
        this.videonetpath = videonetpath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    public String getTrackname() {
        return trackname;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

    public String getSpeedlist() {
        return speedlist;
    }

    public void setSpeedlist(String speedlist) {
        this.speedlist = speedlist;
    }

    public String getGlist() {
        return glist;
    }

    public void setGlist(String glist) {
        this.glist = glist;
    }

    public String getLnglist() {
        return lnglist;
    }

    public void setLnglist(String lnglist) {
        this.lnglist = lnglist;
    }

    public String getLatlist() {
        return latlist;
    }

    public void setLatlist(String latlist) {
        this.latlist = latlist;
    }

    public String getSoucebuffer() {
        return soucebuffer;
    }

    public void setSoucebuffer(String soucebuffer) {
        this.soucebuffer = soucebuffer;
    }

    public String getIndexbuffer() {
        return indexbuffer;
    }

    public void setIndexbuffer(String indexbuffer) {
        this.indexbuffer = indexbuffer;
    }

    public String getUtclist() {
        return utclist;
    }

    public void setUtclist(String utclist) {
        this.utclist = utclist;
    }

    public int getStartindex() {
        return startindex;
    }

    public void setStartindex(int startindex) {
        this.startindex = startindex;
    }

    public int getEndindex() {
        return endindex;
    }

    public void setEndindex(int endindex) {
        this.endindex = endindex;
    }

    public int getBestturns() {
        return bestturns;
    }

    public void setBestturns(int bestturns) {
        this.bestturns = bestturns;
    }

    public int getTurns() {
        return turns;
    }

    public void setTurns(int turns) {
        this.turns = turns;
    }

    public double getBesttime() {
        return besttime;
    }

    /**
     * Any double is accepted, including negative values and NaN, because nothing here checks the
     * input.
     */
    public void setBesttime(double besttime) {
        this.besttime = besttime;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getTriplist() {
        return triplist;
    }

    public void setTriplist(String triplist) {
        this.triplist = triplist;
    }

    public String getHighlylist() {
        return highlylist;
    }

    public void setHighlylist(String highlylist) {
        this.highlylist = highlylist;
    }

    public String getPrecisionlist() {
        return precisionlist;
    }

    public void setPrecisionlist(String precisionlist) {
        this.precisionlist = precisionlist;
    }

    public String getSouce() {
        return souce;
    }

    public void setSouce(String souce) {
        this.souce = souce;
    }

    public long getDatatime() {
        return datatime;
    }

    public void setDatatime(long datatime) {
        this.datatime = datatime;
    }

    public String getHorGlist() {
        return horGlist;
    }

    public void setHorGlist(String horGlist) {
        this.horGlist = horGlist;
    }

    public String getVerGlist() {
        return verGlist;
    }

    public void setVerGlist(String verGlist) {
        this.verGlist = verGlist;
    }

    public String getDirectionlist() {
        return directionlist;
    }

    public void setDirectionlist(String directionlist) {
        this.directionlist = directionlist;
    }

    public int getTracksoucegroupid() {
        return tracksoucegroupid;
    }

    public void setTracksoucegroupid(int tracksoucegroupid) {
        this.tracksoucegroupid = tracksoucegroupid;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getUserraceenentid() {
        return userraceenentid;
    }

    public void setUserraceenentid(String userraceenentid) {
        this.userraceenentid = userraceenentid;
    }

    public int getCirclenum() {
        return circlenum;
    }

    public void setCirclenum(int circlenum) {
        this.circlenum = circlenum;
    }

    public int getGareesnum() {
        return gareesnum;
    }

    public void setGareesnum(int gareesnum) {
        this.gareesnum = gareesnum;
    }

    public String getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(String cloud_id) {
        this.cloud_id = cloud_id;
    }

    public double getStartleftlat() {
        return startleftlat;
    }

    public void setStartleftlat(double startleftlat) {
        this.startleftlat = startleftlat;
    }

    public double getStartleftlng() {
        return startleftlng;
    }

    public void setStartleftlng(double startleftlng) {
        this.startleftlng = startleftlng;
    }

    public double getStartcenterlat() {
        return startcenterlat;
    }

    public void setStartcenterlat(double startcenterlat) {
        this.startcenterlat = startcenterlat;
    }

    public double getStartcenterlng() {
        return startcenterlng;
    }

    public void setStartcenterlng(double startcenterlng) {
        this.startcenterlng = startcenterlng;
    }

    public double getStartrightlat() {
        return startrightlat;
    }

    public void setStartrightlat(double startrightlat) {
        this.startrightlat = startrightlat;
    }

    public double getStartrightlng() {
        return startrightlng;
    }

    public void setStartrightlng(double startrightlng) {
        this.startrightlng = startrightlng;
    }

    public double getEndleftlat() {
        return endleftlat;
    }

    public void setEndleftlat(double endleftlat) {
        this.endleftlat = endleftlat;
    }

    public double getEndleftlng() {
        return endleftlng;
    }

    public void setEndleftlng(double endleftlng) {
        this.endleftlng = endleftlng;
    }

    public double getEndcenterlat() {
        return endcenterlat;
    }

    public void setEndcenterlat(double endcenterlat) {
        this.endcenterlat = endcenterlat;
    }

    public double getEndcenterlng() {
        return endcenterlng;
    }

    public void setEndcenterlng(double endcenterlng) {
        this.endcenterlng = endcenterlng;
    }

    public double getEndrightlat() {
        return endrightlat;
    }

    public void setEndrightlat(double endrightlat) {
        this.endrightlat = endrightlat;
    }

    public double getEndrightlng() {
        return endrightlng;
    }

    public void setEndrightlng(double endrightlng) {
        this.endrightlng = endrightlng;
    }

    public int getIscircuit() {
        return iscircuit;
    }

    public void setIscircuit(int iscircuit) {
        this.iscircuit = iscircuit;
    }

    public int getVideodevice() {
        return videodevice;
    }

    /**
     * Any int is accepted. Only 0 and 1 are described on the field, and nothing here rejects other
     * values.
     */
    public void setVideodevice(int videodevice) {
        this.videodevice = videodevice;
    }
}
