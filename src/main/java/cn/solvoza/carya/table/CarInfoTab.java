/*
 * Stores one vehicle's profile as a LitePal row. It holds brand, series and model names, a
 * production date string, displacement, a photo URL, driver and type text, the isT flag and the
 * change marker. The userTab field links the car to a UserTab object, while user is a separate
 * plain string column. Setting one does not update the other.
 */
package cn.solvoza.carya.table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 车辆品牌
 * 车辆系列
 * 车辆ID
 * 车辆所属用户ID
 * 是否为T5车辆
 * 车辆生产日期
 * 车辆排量
 * 车辆照片地址
 */
public class CarInfoTab extends DataSupport implements Serializable {
    /**
     * Named id, so LitePal takes it as the primary key and assigns it after save(). It reads 0
     * beforehand.
     */
    private int id;
    private String carid;
    private String CarBrand_name;
    private String CarSeries_name;
    private String CarModel_name;//车辆型号
    /**
     * An int that reads 0 when unset. Resetting it to 0 through LitePal's update() needs
     * setToDefault on this column.
     */
    private int isT;
    /**
     * Kept as text, so date comparisons in queries are lexical, not chronological.
     */
    private String CarBrithday;
    private String car_displacement;
    private String car_Photourl;
    /**
     * A reference to another object rather than a column value. LitePal only persists such a link
     * when UserTab is itself a LitePal model.
     */
    private UserTab userTab;//外键user
    private String cardriver;
    private String cartype;
    /**
     * Stored as text, so callers must compare against the strings "0" and "1", not ints. It is
     * null until set.
     */
    private String change;//0:未修改车辆信息  1：修改了车辆信息
    private String user;

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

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

    public String getCarBrand_name() {
        return CarBrand_name;
    }

    public void setCarBrand_name(String carBrand_name) {
        CarBrand_name = carBrand_name;
    }

    public String getCarSeries_name() {
        return CarSeries_name;
    }

    public void setCarSeries_name(String carSeries_name) {
        CarSeries_name = carSeries_name;
    }

    public int getIsT() {
        return isT;
    }

    public void setIsT(int isT) {
        this.isT = isT;
    }

    public String getCarBrithday() {
        return CarBrithday;
    }

    public void setCarBrithday(String carBrithday) {
        CarBrithday = carBrithday;
    }

    public String getCar_displacement() {
        return car_displacement;
    }

    public void setCar_displacement(String car_displacement) {
        this.car_displacement = car_displacement;
    }

    public String getCar_Photourl() {
        return car_Photourl;
    }

    public void setCar_Photourl(String car_Photourl) {
        this.car_Photourl = car_Photourl;
    }

    public UserTab getUserTab() {
        return userTab;
    }

    public void setUserTab(UserTab userTab) {
        this.userTab = userTab;
    }

    public String getCardriver() {
        return cardriver;
    }

    public void setCardriver(String cardriver) {
        this.cardriver = cardriver;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCarModel_name() {
        return CarModel_name;
    }

    public void setCarModel_name(String carModel_name) {
        CarModel_name = carModel_name;
    }

    /**
     * Output stops at userTab, which is expanded through its own toString or printed as null.
     * CarModel_name, cardriver, cartype, change and user do not appear in it.
     */
    @Override
    public String toString() {
        return "CarInfoTab{" +
                "id=" + id +
                ", carid='" + carid + '\'' +
                ", CarBrand_name='" + CarBrand_name + '\'' +
                ", CarSeries_name='" + CarSeries_name + '\'' +
                ", isT=" + isT +
                ", CarBrithday='" + CarBrithday + '\'' +
                ", car_displacement='" + car_displacement + '\'' +
                ", car_Photourl='" + car_Photourl + '\'' +
                ", userTab=" + userTab +
                '}';
    }
}
