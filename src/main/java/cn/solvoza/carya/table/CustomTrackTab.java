/*
 * Describes a user-defined track as a LitePal row. A start line and an end line are each given by
 * three latitude/longitude points (left, center and right). It also stores names in two languages,
 * a city, a creation time text, net_id, bestsouce and the iscircuit flag. Every coordinate is an
 * unconstrained double, so the class enforces no relation between points or between the two lines.
 * An unset coordinate reads 0.0, which this class cannot tell apart from a real 0.0 position.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CustomTrackTab extends DataSupport implements Serializable{
    /**
     * Named id, so LitePal treats it as the primary key and fills it on save(). This is separate
     * from net_id.
     */
    private int id;
    private String trackname;
    private String cityname;
    /**
     * The start line's left, center and right points. Each point is split into latitude and
     * longitude columns, so a position query must match two columns per point.
     */
    private double startleftlat;
    private double startleftlng;
    private double startcenterlat;
    private double startcenterlng;
    private double startrightlat;
    private double startrightlng;

    /**
     * The end line uses the same three-point layout as the start line, again with each latitude
     * and longitude in its own column.
     */
    private double endleftlat;
    private double endleftlng;
    private double endcenterlat;
    private double endcenterlng;
    private double endrightlat;
    private double endrightlng;
    /**
     * Kept as text, so sorting by it in a query is lexical. That matches time order only if every
     * value uses the same fixed-width format.
     */
    private String createtime;

    /**
     * A string identifier kept beside the local int id. The two are filled independently.
     */
    private String net_id;
    /**
     * A double that reads 0.0 when unset. Resetting it to 0 through LitePal's update() needs
     * setToDefault on this column, because default values are skipped.
     */
    private double bestsouce;

    /**
     * An int rather than a boolean. As with bestsouce, writing it back to 0 through update() needs
     * setToDefault on this column.
     */
    private int iscircuit;//是否为环形赛道：1：TRUE  0：FALSE

    /**
     * A separate column from trackname, so setting one name leaves the other null until it is
     * filled too.
     */
    private String trackname_en;

    public String getTrackname_en() {
        return trackname_en;
    }

    public void setTrackname_en(String trackname_en) {
        this.trackname_en = trackname_en;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrackname() {
        return trackname;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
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


    public String getNet_id() {
        return net_id;
    }

    public void setNet_id(String net_id) {
        this.net_id = net_id;
    }

    public double getBestsouce() {
        return bestsouce;
    }

    public void setBestsouce(double bestsouce) {
        this.bestsouce = bestsouce;
    }

    public int getIscircuit() {
        return iscircuit;
    }

    public void setIscircuit(int iscircuit) {
        this.iscircuit = iscircuit;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
