package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal table for one session on a track; each lap saved in that session is a TrackSouceTab
 * whose tracksoucegroupid is this row's id.
 */
public class TrackSouceGroupTab extends DataSupport implements Serializable {
    /**
     * Set by LitePal on save; 0 means the row has not been saved yet.
     */
    private int id;
    private String carid;
    private String userphone;
    private String trackid;//赛道id
    private String trackname;//赛道名字
    /**
     * Start of the session in milliseconds.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
