/*
 * Seeds the local database with a placeholder user and car and with the built-in straight-line
 * test definitions. AddDefaultCarInfoTab saves a user keyed by a timestamp, records that key in
 * SPUtils as the current user, and saves a car that points to the same key.
 * initCustomLineTestTabData saves seven CustomLineTestTab rows of type system. The speed and
 * distance rows carry mode strings that LinearModelHelp.ToPlay3 compares against. No existing rows
 * are checked, so each call to either method inserts new rows.
 */
package cn.solvoza.carya.util;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.UserTab;

public class TabUtil {
    /**
     * @method AddDefaultCarInfoTab</br>
     * @description 创建默认车辆信息表</br>
     */
    public static void AddDefaultCarInfoTab() {
        //首先创建一个默认的用户信息并保存
        UserTab user = new UserTab();
        user.setAvatart("");
        user.setName(MyApplication.getInstance().getApplicationContext().getString(R.string.user_default_name));//用户昵称
        // The current time in milliseconds stands in for a phone number to give the default user a
        // distinct key. The same string goes into SPUtils under USERNAME and into the car's user
        // field, which is what ties the three together.
        String user_default_phone = "" + System.currentTimeMillis();
        user.setPhone(user_default_phone);//用户手机号
        // The user is saved before the preference and the car that refer to its phone value.
        user.save();
        //标注当前用户
        SPUtils.putValue(MyApplication.getInstance().getApplicationContext(), "USERNAME", user_default_phone);

        //然后创建一个默认的用户车辆信息并保存
        CarInfoTab car = new CarInfoTab();
        // carid comes from a second clock read, so it may equal the phone value or be a few
        // milliseconds larger.
        car.setCarid("" + System.currentTimeMillis());
        car.setCarBrand_name(MyApplication.getInstance().getApplicationContext().getString(R.string.user_default_car));//车辆品牌
        car.setCarSeries_name("");//车辆型号
        car.setCarModel_name("");//车辆款式
        car.setCar_displacement("");//车辆排量
        car.setCardriver("");//驱动方式
        car.setChange("");//档位
        car.setUser(user_default_phone);
        car.save();
    }

    // 创建默认用户自定义直线测试表
    public static void initCustomLineTestTabData() {
        // The calls run in this order, so rows are inserted as 0-100, 100-200, 100-0, 0-200m,
        // 0-400m, 60-160 and then 80-5s.
        save100();
        save201();
        save101();
        save200();
        save400();
        save60to160();
        save80to5s();
    }

    /**
     * A rolling speed range: both start and end speeds are set and distance is 0. Its mode matches
     * none of the strings ToPlay3 checks, so for this mode ToPlay3 only resets flags.
     */
    private static void save60to160() {
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("60-160km/h");//项目名字
        tab100.setMode("60-160km/h");//模式
        tab100.setStartspeed(60);//开始速度
        tab100.setEndspeed(160);//结束速度
        tab100.setUnit("km/h");//单位
        tab100.setDistance(0);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("从60加速到160km/h的直线加速测试");//介绍
        tab100.setIntroductionen("Speed drag race mode,you can test the time from 60 accelerate to 160 km/h");//英文介绍
        tab100.save();
    }

    /**
     * The only row that sets the countdown fields, and the only one with unit km/h/s. The target
     * is speed 80 held for 5, and endspeed stays 0.
     */
    private static void save80to5s() {
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("80Km/h-5s");//项目名字
        tab100.setMode("80Km/h-5s");//模式
        tab100.setStartspeed(80);//开始速度
        tab100.setEndspeed(0);
        tab100.setCountdownspeed(80);//倒数速度
        tab100.setCountdowntime(5);//倒数时间
        tab100.setUnit("km/h/s");//单位
        tab100.setDistance(0);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("加速到80km/h运动5s的直线测试");//介绍
        tab100.setIntroductionen("Distance drag race mode,you can test the 5 seconds after more than 80 km/h");//英文介绍
        tab100.save();
    }

    private static void save100() {
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("0-100km/h");//项目名字
        tab100.setMode("0-100km/h");//模式
        tab100.setStartspeed(0);//开始速度
        tab100.setEndspeed(100);//结束速度
        tab100.setUnit("km/h");//单位
        tab100.setDistance(0);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("从静止加速到100km/h的直线加速测试");//介绍
        tab100.setIntroductionen("Speed drag race mode,you can test the time from 0 accelerate to 100 km/h");//英文介绍
        tab100.save();
    }

    private static void save201() {
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("100-200km/h");//项目名字
        tab100.setMode("100-200km/h");//模式
        tab100.setStartspeed(100);//开始速度
        tab100.setEndspeed(200);//结束速度
        tab100.setUnit("km/h");//单位
        tab100.setDistance(0);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("从100加速到200km/h的直线加速测试");//介绍
        tab100.setIntroductionen("Speed drag race mode,you can test the time from 100 accelerate to 200 km/h");//英文介绍
        tab100.save();
    }

    /**
     * Here startspeed 100 exceeds endspeed 0, the reverse of the acceleration rows. Its mode
     * string is the one ToPlay3 matches to announce the 100 mark.
     */
    private static void save101() {
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("100-0km/h");//项目名字
        tab100.setMode("100-0km/h");//模式
        tab100.setStartspeed(100);//开始速度
        tab100.setEndspeed(0);//结束速度
        tab100.setUnit("km/h");//单位
        tab100.setDistance(0);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("从100km/h减速到静止的刹车性能测试");//介绍
        tab100.setIntroductionen("Speed drag race mode,you can test the time from 100 accelerate to 0 km/h");//英文介绍
        tab100.save();
    }

    //距离测试--200m
    private static void save200() {
        // Distance rows leave both speeds at 0 and hold the target in distance, in the unit m.
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("0-200m");//项目名字
        tab100.setMode("0-200m");//模式
        tab100.setStartspeed(0);//开始速度
        tab100.setEndspeed(0);//结束速度
        tab100.setUnit("m");//单位
        tab100.setDistance(200);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("距离测试项目,从0到200m的直线加速测试");//介绍
        tab100.setIntroductionen("Distannce drag race mode,you can test the time from 0-200m");//英文介绍
        tab100.save();
    }

    //距离测试--400m
    private static void save400() {
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("0-400m");//项目名字
        tab100.setMode("0-400m");//模式
        tab100.setStartspeed(0);//开始速度
        tab100.setEndspeed(0);//结束速度
        tab100.setUnit("m");//单位
        tab100.setDistance(400);//距离
        tab100.setType("system");//类型
        tab100.setIntroduction("距离测试项目,从0到400m的直线加速测试");//介绍
        tab100.setIntroductionen("Distannce drag race mode,you can test the time from 0-400m");//英文介绍
        tab100.save();
    }
}
