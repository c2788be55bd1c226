package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal table for one session of a group test; each result saved in that session is a
 * DebugDataTab whose majorSouceGroupid is this row's id.
 */
public class MajorLineSouceGroupTab extends DataSupport implements Serializable {
    /**
     * Set by LitePal on save; 0 means the row has not been saved yet.
     */
    private int id;
    private int majorid;//测试组id
    private String majorname;//测试组名字
    private String userphone;
    private String carid;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
