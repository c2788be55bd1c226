/*
 * Names and describes a group of custom line tests as a LitePal model, and holds the group's
 * CustomLineTestTab records in a list that starts empty.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MajorLineModleGroupTab extends DataSupport implements Serializable
{
    private int id;
    private String name;//组名
    private String Introdu;//简介
    /**
     * The list is initialised to an empty list, so getTabs never returns null on a new group.
     * setTabs can still replace it with any list, including null.
     */
    private List<CustomLineTestTab> tabs = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CustomLineTestTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<CustomLineTestTab> tabs) {
        this.tabs = tabs;
    }

    public String getIntrodu() {
        return Introdu;
    }

    public void setIntrodu(String introdu) {
        Introdu = introdu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
