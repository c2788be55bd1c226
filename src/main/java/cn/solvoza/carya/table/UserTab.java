package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal table for the local user. The phone number is the key the app looks users up by; name
 * and avatart are also changed in place through ContentValues, so those keys must stay the field
 * names.
 */
public class UserTab extends DataSupport implements Serializable {
    /**
     * Set by LitePal on save; 0 means the row has not been saved yet.
     */
    private int id;
    private String name;//昵称
    private String phone;//手机号
    private String avatart;//头像路径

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatart() {
        return avatart;
    }

    public void setAvatart(String avatart) {
        this.avatart = avatart;
    }
}
