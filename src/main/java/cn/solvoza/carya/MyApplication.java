/*
 * Runs once per process start to record itself as the global instance and seed first-run data:
 * custom line test tables, a default car row and the track files. Each seeding step is guarded by
 * its own SharedPreferences flag, so it runs once per install. It also keeps a static list of
 * activities that screens register with, so all of them, or all but one, can be finished together.
 */
package cn.solvoza.carya;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TabUtil;

import java.util.ArrayList;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {
    /**
     * Set in onCreate before the init steps, which pass it to SPUtils; null until then.
     */
    public static MyApplication mInstance;
    public static ArrayList<Activity> list=new ArrayList<Activity>();
    @Override
    public void onCreate() {
        super.onCreate();
        if(mInstance==null)
        {
            mInstance=this;
        }
        initCustomLineTab();
        initCarinfo();
        initTrackData();
    }

    private void initCarinfo() {
        boolean b = SPUtils.getValue(mInstance, "default_car", false);
        if(!b)
        {
            MyLog.log("插入自定义测试系统数据");
            TabUtil.AddDefaultCarInfoTab();
            SPUtils.putValue(mInstance, "default_car", true);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex here so classes from secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public void initCustomLineTab()
    {

        boolean b = SPUtils.getValue(mInstance, "isCustomLineSystemTab", false);
        if(!b)
        {
            MyLog.log("插入自定义测试系统数据");
            TabUtil.initCustomLineTestTabData();
            SPUtils.putValue(mInstance, "isCustomLineSystemTab", true);
        }
    }

    public void initTrackData()
    {

        boolean isboolean = SPUtils.getValue(mInstance, "track_data", false);
        if(!isboolean)
        {
            boolean result= FileHelp.CreateAppTrackFile();
            // The flag is written only when the track folder is created, so a failed creation is
            // retried on the next launch; the three copies do not affect the flag.
            if(result)
            {
                SPUtils.putValue(mInstance, "track_data", true);
                FileHelp.copyTrackProfessionDataToSD("/mnt/sdcard/data/data/cn/carya/track/track_profession.txt");
                FileHelp.copyTrackKadinDataToSD("/mnt/sdcard/data/data/cn/carya/track/track_kadin.txt");
                FileHelp.copyTrackCustomDataToSD("/mnt/sdcard/data/data/cn/carya/track/track_custom.txt");
            }

        }
    }

    public static void removeActivity(Activity activity){
        list.remove(activity);
    }

    public static void addActivity(Activity activity){
        list.add(activity);
    }
    /**
     * Finishes every listed activity, then ends the app's process at once.
     */
    public static void finishActivity(){
        for (Activity activity : list) {
            if(activity!=null){
                activity.finish();
            }
        }
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * 关闭除当前页面外的其它页面
     */
    public static void finishActivity2(Activity current) {
        // current must not be null, since equals is called on it; this method removes nothing from
        // list.
        for (Activity activity : list) {
            if (activity != null && !current.equals(activity)) {
                activity.finish();
            }
        }
    }
}
