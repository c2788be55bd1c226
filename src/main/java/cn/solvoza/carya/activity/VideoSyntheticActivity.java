/*
 * Declares the playback screen's fifteen bound views together with fields for a track record, a
 * video URL, a type string and five lists of doubles. onCreate calls the base class setup and then
 * sets the same layout that getLayoutId returns. The class itself never calls ButterKnife.bind and
 * never reads or fills any of its own fields.
 */
package cn.solvoza.carya.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.view.CustomTrackView;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.TrackVideoSpeedView;

import java.util.ArrayList;
import java.util.List;

public class VideoSyntheticActivity extends BaseActivity {
    @Bind(R.id.videoView)
    LinearLayout videoViewLayout;
    @Bind(R.id.imgPlay)
    ImageView imgPlay;
    @Bind(R.id.tvGpsData)
    TextView tvGpsData;
    @Bind(R.id.android_videoview)
    CustomVideoView androidVideoview;
    @Bind(R.id.customTrackView)
    CustomTrackView customTrackView;
    @Bind(R.id.trackVideoView)
    TrackVideoSpeedView trackVideoView;
    @Bind(R.id.tvSpeedValue)
    TextView tvSpeedValue;
    @Bind(R.id.gCoordinateView)
    GCoordinateView gCoordinateView;
    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.tvUser)
    TextView tvUser;
    @Bind(R.id.tvCar)
    TextView tvCar;
    @Bind(R.id.tvTrackName)
    TextView tvTrackName;
    @Bind(R.id.tvCurrenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tvLastTime)
    TextView tvLastTime;
    @Bind(R.id.tvLapspeedmax)
    TextView tvLapspeedmax;

    private TrackSouceTab bean;
    private View videoView;
    private String videourl = "";
    private boolean frist = true;
    private String type = "";
    /**
     * Public constant holding the key text "type", so other classes can refer to the same key
     * string.
     */
    public static final String TYPE = "type";
    private List<String> resultList;
    /**
     * The five lists are created empty when the activity is constructed, so code that reads them
     * finds them empty rather than null.
     */
    List<Double> latList = new ArrayList<>();
    List<Double> lngList = new ArrayList<>();
    List<Double> ghorList = new ArrayList<>();
    List<Double> gvorList = new ArrayList<>();
    List<Double> speedList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_synthetic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView replaces the whole content view, so any view lookup or binding has to
        // happen after this call to reach the views on screen.
        setContentView(R.layout.activity_video_synthetic);
    }
}
