/*
 * Plays a video whose path arrives in the starting intent, and lets the user pick a range on a
 * two-thumb bar, cut that range to a new file, share the current file or leave. A Handler ticker
 * reposts itself every second to show position and duration until onDestroy removes it. The bar
 * listener keeps live thumb values, and on release it commits them to the last* fields and seeks
 * the player to whichever thumb moved. The cut button reads only the committed values and
 * duration, then swaps path to the new clip, which playback and sharing use from then on.
 */
package cn.solvoza.carya.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.util.ClipUtil;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.SeekBarPressure;

import java.io.File;
import java.io.IOException;

/**
 * 高级视频剪辑/分享/分段
 */
public class VideoEditorActivity extends BaseActivity {

    public static final String ID = "id";
    /**
     * Intent extra key under which onCreate reads the video path.
     */
    public static final String PATH = "path";
    public static final String TYPE = "type";

    @Bind(R.id.systemVideoView)
    CustomVideoView systemVideoView;

    /**
     * Low and high values are percentages of the duration, from 0 to 100.
     */
    @Bind(R.id.seekBar_tg2)
    SeekBarPressure seekBarPressures;


    @Bind(R.id.btnTailor)
    TextView btnTailor;

    @Bind(R.id.tvBack)
    TextView tvBack;

    @Bind(R.id.btnPaly)
    TextView btnPaly;

    @Bind(R.id.btnShare)
    TextView btnShare;

    @Bind(R.id.tvVideoStart)
    TextView tvVideoStart;

    @Bind(R.id.tvVideoEnd)
    TextView tvVideoEnd;

    @Bind(R.id.tvPlayProgress)
    TextView tvPlayProgress;



    /**
     * Replaced by the clip's path after each cut, so sharing sends the latest clip.
     */
    private String path = "";
    /**
     * In milliseconds, as returned by getDuration; it stays 0 until the ticker or a drag reads it.
     */
    private int duration = 0;
    private double startProgress = 0;
    private double endProgress = 100;

    /**
     * Committed when a drag ends; onProgressAfter compares the live values against them to tell
     * which thumb moved.
     */
    private double lastStartProgress = 0;
    private double lastEndProgress = 100;
    private int CurrentPosition = 0;






    private Handler handler = new Handler();

    /**
     * True until the ticker has written the full length into tvVideoEnd; it is set to true again
     * after a cut so the new clip's length is shown.
     */
    private boolean isFristEnd = true;
    /**
     * Example: a position of 65000 ms and a duration of 125000 ms show "1:5/2:5".
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {

            if (isFristEnd) {
                int dduration = systemVideoView.getDuration();
                setDurationTime(tvVideoEnd, dduration);
                isFristEnd = false;
            }
            duration = systemVideoView.getDuration();

            int nowCurrentPosition = systemVideoView.getCurrentPosition();

            String CurrentPositionstr = getDurationTime(nowCurrentPosition);
            String num = getDurationTime(duration);

            tvPlayProgress.setText(CurrentPositionstr + "/" + num+"");

            // Reposting keeps the loop alive until onDestroy removes the callback.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_editor;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        path = getIntent().getStringExtra(PATH);
        systemVideoView.setVideoPath(path);
        systemVideoView.start();
        btnPaly.setText(getString(R.string.pause));
        handler.postDelayed(run, 1000);
        MyLog.log("duration-------------------" + duration);
        seekBarPressures.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
                MyLog.log("onProgressBefore-------------------");
            }


            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // Only records the values; the player is not moved until the finger lifts.
                startProgress = progressLow;
                endProgress = progressHigh;
                duration = systemVideoView.getDuration();


            }


            @Override
            public void onProgressAfter() {

                // Example: startProgress 25 with duration 120000 seeks to 30000 ms. If both thumbs
                // changed, the end seek runs second and playback stays there.
                if (lastStartProgress != startProgress) {
                    CurrentPosition = (int) (startProgress * duration / 100);
                    // Starting, seeking, then pausing leaves playback paused at the new point, so
                    // the button label switches to play.
                    systemVideoView.start();
                    systemVideoView.seekTo(CurrentPosition);
                    setDurationTime(tvVideoStart, CurrentPosition);
                    systemVideoView.pause();
                    btnPaly.setText(getString(R.string.play));

                }

                if (lastEndProgress != endProgress) {
                    CurrentPosition = (int) (endProgress * duration / 100);
                    systemVideoView.start();
                    systemVideoView.seekTo(CurrentPosition);
                    setDurationTime(tvVideoEnd, CurrentPosition);
                    systemVideoView.pause();
                    btnPaly.setText(getString(R.string.play));

                }
                // Committing here lets the next release detect only fresh changes.
                lastStartProgress = startProgress;
                lastEndProgress = endProgress;
            }
        });

        btnTailor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts percent and milliseconds to seconds: 25 × 120000 / 1000 / 100 = 30.0.
                double start = lastStartProgress * duration / 1000 / 100;
                double end = lastEndProgress * duration / 1000 / 100;
                try {
                    // A start of 0 shows a hint and returns without cutting.
                    if (start == 0) {
                        ToastUtil.showShort(VideoEditorActivity.this, getString(R.string.video_tailor_begin_trip));
                        return;

                    }

                    // The millisecond timestamp gives each clip its own name.
                    String filename = "poi-" + System.currentTimeMillis() + ".mp4";
                    ClipUtil.clipVideo(path, start, end, filename);

                    // The new path is built under external storage in DCIM/Camera with the same
                    // file name, and playback and sharing use it afterwards.
                    path = Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera" + File.separator + filename;
                    seekBarPressures.setProgressLow(0.0f);
                    seekBarPressures.setProgressHigh(100.0f);
                    systemVideoView.setVideoPath(path);
                    systemVideoView.start();
                    btnPaly.setText(getString(R.string.pause));
                    tvVideoStart.setText("0");
                    // Lets the next tick write the new clip's length into tvVideoEnd.
                    isFristEnd = true;

                } catch (IOException e) {
                    // A failed cut is only logged; the current video and the bar stay as they
                    // were.
                    MyLog.log("ClipUtil-IOException-" + e.getMessage().toString());
                    e.printStackTrace();
                }


            }
        });

        btnPaly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label always names the action the next tap will perform.
                if (systemVideoView.isPlaying()) {
                    systemVideoView.pause();
                    btnPaly.setText(getString(R.string.play));
                } else {
                    systemVideoView.start();
                    btnPaly.setText(getString(R.string.pause));

                }


            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Absolute paths become file URIs; any other string is parsed as a URI.
                Uri uri = path.startsWith(File.separator) ? Uri.fromFile(new File(path)) : Uri.parse(path);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("video/*");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.upload_video)));

            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }


    @Override
    protected void onDestroy() {
        // Stops the ticker so it does not keep reading the player after the activity is gone.
        handler.removeCallbacks(run);
        super.onDestroy();
    }


    /*******************************************显示视频文件时长*********************************************/

    private void setDurationTime(TextView tv, int duration) {
        // Formats milliseconds as minutes:seconds plus a seconds suffix, without zero padding, so
        // 65000 becomes "1:5".
        int time = (int) (duration / 1000);//秒

        int minutes = time / 60;//分
        String s = "" + time % 60;

        tv.setText(minutes + ":" + s + getString(R.string.seconds));

    }

    /**
     * Same format without the suffix; for example, 600000 becomes "10:0".
     */
    private String getDurationTime(int duration) {
        int time = (int) (duration / 1000);//秒

        int minutes = time / 60;//分
        String s = "" + time % 60;

        return minutes + ":" + s+"";

    }


}
