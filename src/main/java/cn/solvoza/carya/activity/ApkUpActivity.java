/*
 * Downloads a new app package from the URL passed in the intent and hands it to the system
 * installer. onCreate reads the url extra, and initview picks a save folder, empties it and sets
 * the file name. download then streams the file while updating a percentage label and a progress
 * bar. On success, or on one specific library message, installApk opens the saved file with the
 * package-archive MIME type.
 */
package cn.solvoza.carya.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvoza.carya.R;
import cn.solvoza.carya.util.AppUtil;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.MyLog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class ApkUpActivity  extends  BaseActivity{
    private TextView textView;
    private ProgressBar pro;
    private HttpUtils http;
    private HttpHandler handler;
    private String apk_url=null;
    private String mSavePath;
    private File cacheDirfile;
    private   static final  String mulu="APP_lite";
    private String  cachePath;
    /**
     * Static, so it outlives the activity; initview overwrites it with the version-stamped name
     * before download and installApk read it.
     */
    private static  String apkName="carya";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apk_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText(getString(R.string.down_new_version));
        apk_url = getIntent().getStringExtra("url");
        MyLog.printInfo("onStop", "apk_url::" + apk_url);
        // initview must run first, because download needs http, mSavePath and apkName set there.
        initview();
        download();
    }

    @SuppressLint("NewApi")
    private void initview() {
        textView = (TextView)findViewById(R.id.apk_number);
        pro =(ProgressBar)findViewById(R.id.apk_progressBar2);
        http = new HttpUtils();
        // External storage is used when it is mounted or built in; otherwise the folder goes under
        // the app's private cache directory.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            String sdpath = Environment.getExternalStorageDirectory()+"/";
            mSavePath = sdpath+mulu;
        } else {
            mSavePath = getCacheDir().getPath() + File.separator + mulu;
        }
        cacheDirfile=new File(mSavePath);
        if(!cacheDirfile.exists())
        {
            cacheDirfile.mkdirs();
        }
        // Every file in the folder is deleted before each download, so only the new package is
        // kept; a null listFiles result is handled like an empty folder.
        if(cacheDirfile.isDirectory())
        {
            File[] childFile = cacheDirfile.listFiles();
            if(childFile==null||childFile.length==0)
            {
                MyLog.log("文件夹下面没有文件:::：："+"");
            }else {
                for(File f:childFile)
                {
                    MyLog.log("删除文件：："+f.getAbsolutePath());
                   FileHelp.deleteFile(f.getAbsolutePath());
                }
            }

        }else
        {
            MyLog.log("cacheDirfile不是文件夹:::：："+"");
        }

        // For example, version name 2.1 gives carya2.1.apk.
        apkName="carya"+AppUtil.getAppVersionName(ApkUpActivity.this)+".apk";

    }

    private void download() {
        String uu = mSavePath + File.separator + apkName;
        MyLog.printInfo("time", "uu---------------------" + uu);
        handler = http.download(apk_url,
                mSavePath + File.separator + apkName,
                true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 不根据请求返回信息中的文件名重命名，保持固定文件名。
                new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        textView.setText(getNotiPercent(current, total));
                        pro.setProgress(getNotiProcess(current, total));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        textView.setText("100%");
                        pro.setProgress(100);
                        installApk();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // This exact message is handled as a finished download and leads to
                        // install; any other failure shows msg in a toast, or the exception text
                        // when msg is null.
                        if ("maybe the file has downloaded completely".equals(msg)) {
                            textView.setText("100%");
                            pro.setProgress(100);
                            installApk();
                        } else {
                            Toast.makeText(ApkUpActivity.this, msg != null ? msg : String.valueOf(error), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Returns the received share of max as a whole-number percent string. For example, 250 of 1000
     * gives 0.25 × 100 = "25%". Results are truncated, so 999 of 1000 gives "99%". Progress above
     * max is capped at "100%", and a zero or negative value for either input gives "0%".
     */
    public static String getNotiPercent(long progress, long max) {

        int rate = 0;
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                rate = (int) (((double) progress / (double) max) * 100);
            }
        }

        return new StringBuilder(16).append(rate).append("%").toString();
    }

    /**
     * Uses the same rule as getNotiPercent but returns the bare number, from 0 to 100, matching
     * the progress bar's default maximum.
     */
    public static int getNotiProcess(long progress, long max) {

        int rate = 0;
        if (progress > 0 && max > 0) {
            if (progress > max) {
                rate = 100;
            } else {
                rate = (int) (((double) progress / (double) max) * 100);
            }
        }

        return rate;
    }


    /**
     * When the file is missing, nothing is installed and only a log line is written.
     */
    private void installApk() {
        MyLog.printInfo("time", "installApk---------------");
        File apkfile = new File(mSavePath, apkName);
        if (!apkfile.exists()) {
            try {
                MyLog.printInfo("time", "apkfile.exists---------------"+apkfile.getAbsolutePath());
            }catch (Exception e)
            {
                MyLog.printInfo("time", "apkfile.exists---Exception------------"+e.getMessage().toString());
                e.printStackTrace();
            }

            return;
        }else {
            MyLog.printInfo("time", "apkfile.ApkUpActivity.this.startActivity(i);---------------");
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer as its own task; the file URI plus the package-archive
        // MIME type route the intent to the system installer.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        ApkUpActivity.this.startActivity(i);
    }
}
