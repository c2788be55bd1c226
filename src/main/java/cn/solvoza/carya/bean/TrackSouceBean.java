/*
 * Immutable group of score entries of any type T under a name, with mode giving the kind of score.
 * The list is stored as passed, not copied, so later changes to it show through getMlist.
 */
package cn.solvoza.carya.bean;

import java.util.List;

/**
 * One group of scores shown under a name; mode is "track" or "line".
 */
public class TrackSouceBean<T> {

    private String name;
    private String mode;
    private List<T> mlist;

    public TrackSouceBean(String name, String mode, List<T> mlist) {
        this.name = name;
        this.mode = mode;
        this.mlist = mlist;
    }

    public String getName() {
        return name;
    }

    public String getMode() {
        return mode;
    }

    public List<T> getMlist() {
        return mlist;
    }
}
