package cn.solvoza.carya.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal table for one straight-line test mode, system or custom. A speed mode runs from
 * startspeed to endspeed with distance 0; a distance mode has both speeds 0 and runs to distance.
 */
public class CustomLineTestTab extends DataSupport implements Serializable {
    /**
     * Set by LitePal on save; 0 means the row has not been saved yet.
     */
    private int id;
    private String name;//项目名字
    private String mode;//模式
    private String type;//类型 system / custom
    private String unit;//单位
    private String introduction;//介绍
    private String introductionen;//英文介绍
    private int startspeed;//开始速度
    private int endspeed;//结束速度
    private int distance;//距离
    private int countdownspeed;//倒数速度
    private int countdowntime;//倒数时间
    /**
     * The other side of MajorLineModleGroupTab.tabs; with a list on both sides LitePal keeps the
     * link in the join table customlinetesttab_majorlinemodlegrouptab. Finds leave it empty.
     */
    private List<MajorLineModleGroupTab> majorLineModleGroupTabs = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroductionen() {
        return introductionen;
    }

    public void setIntroductionen(String introductionen) {
        this.introductionen = introductionen;
    }

    public int getStartspeed() {
        return startspeed;
    }

    public void setStartspeed(int startspeed) {
        this.startspeed = startspeed;
    }

    public int getEndspeed() {
        return endspeed;
    }

    public void setEndspeed(int endspeed) {
        this.endspeed = endspeed;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCountdownspeed() {
        return countdownspeed;
    }

    public void setCountdownspeed(int countdownspeed) {
        this.countdownspeed = countdownspeed;
    }

    public int getCountdowntime() {
        return countdowntime;
    }

    public void setCountdowntime(int countdowntime) {
        this.countdowntime = countdowntime;
    }

    public List<MajorLineModleGroupTab> getMajorLineModleGroupTabs() {
        return majorLineModleGroupTabs;
    }

    public void setMajorLineModleGroupTabs(List<MajorLineModleGroupTab> majorLineModleGroupTabs) {
        this.majorLineModleGroupTabs = majorLineModleGroupTabs;
    }
}
