/*
 * Shows the detail of one saved timing run. The record is loaded by the integer id in the launch
 * intent, its comma-separated G, speed, distance and altitude samples are split, and the summary
 * views (loss count, score, max G, height change, slope) are filled. For the run's mode, one
 * builder walks the samples and appends a time, speed and distance entry to three parallel lists
 * at each split point, using the speed1..speed10 once-flags. setLvAdapter turns those lists into
 * table rows, and a chart is drawn from the rounded samples. All of this runs once from onCreate,
 * after the views are bound.
 */
package cn.solvoza.carya.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.adapter.FmSouceDetailedListAdapter;
import cn.solvoza.carya.bean.SounceDetailedBean;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.ListViewHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.chat.MyAchartOne;

import java.util.ArrayList;
import java.util.List;

public class SouceDetailedActivity extends BaseActivity {

    /**
     * Replaced by the record's mode in initData. It then picks the split builder, the header
     * texts, the slope formula and the table gate, and every comparison on it ignores case.
     */
    private String mode = "0-400m";

    /**
     * Altitude change between the first and last altitude samples, so it is negative when the run
     * ends lower.
     */
    private float HeightCha;
    private float podu;
    /**
     * Largest raw G sample, already formatted as text before it is shown with a G suffix.
     */
    private String Max_G;

    private TextView tv_MaxG;

    //高度差
    private TextView tv_Height;

    //坡度
    private TextView tv_Podu;

    //丢包率
    private TextView tv_losspacket;

    /**
     * Stays null when the intent id is 0 or the lookup yields null, in which case initData leaves
     * every view as laid out.
     */
    private DebugDataTab bean;

    /**
     * Raw sample strings from splitting the record's columns. The same index across G, speed and
     * distance is one sample, which is why several checks compare their lengths.
     */
    private String[] SS_G;
    private String[] SS_speed;
    private String[] SS_Distance;
    private String[] SS_haiba;

    /**
     * Parsed samples rounded to two decimals for the chart. They are built only when the G, speed
     * and distance counts agree.
     */
    private double[] d_G;
    private double[] d_speed;
    private double[] d_Distance;

    @Bind(R.id.raceSouceDatailedAc_souceTv)
    TextView raceSouceDatailedAcSouceTv;

    @Bind(R.id.raceSouceDatailedAc_achartLyt)
    RelativeLayout raceSouceDatailedAcAchartLyt;

    @Bind(R.id.raceSouceDatailedAc_lv)
    ListView raceSouceDatailedAcLv;

    private int id = 0;

    /**
     * Intent extra key for the record id; initData reads the same literal key.
     */
    public static final String INTENT_DATA = "id";
    public static String IS_VIDEO = "";

    private FmSouceDetailedListAdapter mAdapter;

    /**
     * Rows handed to the adapter, one per index of the three parallel lists below.
     */
    private List<SounceDetailedBean> list = new ArrayList<>();

    /**
     * Once-flags for the split points: 0 until a split is recorded, then 1. Mode4 uses four, Mode5
     * eight and the other builders all ten. Nothing in this class sets them back to 0, so the
     * builders rely on initData running once per activity.
     */
    private float speed1 = 0;
    private float speed2 = 0;
    private float speed3 = 0;
    private float speed4 = 0;
    private float speed5 = 0;
    private float speed6 = 0;
    private float speed7 = 0;
    private float speed8 = 0;
    private float speed9 = 0;
    private float speed10 = 0;
    /**
     * Parallel row columns: index k of time_list, speed_list and trip_list together form row k.
     * Every builder therefore appends to all three in the same step, and setLvAdapter requires
     * their sizes to match.
     */
    private List<String> time_list = new ArrayList<String>();
    private List<String> trip_list = new ArrayList<String>();
    private List<String> speed_list = new ArrayList<String>();

    private float trip;
    /**
     * Previous sample's speed, seeded with 1 so the first sample has a value to interpolate from.
     * The speed builders update it at the end of each iteration.
     */
    private double upsudu = 1;
    /**
     * Previous sample's distance, seeded with 0, used the same way by the two distance builders.
     */
    private double uptrip = 0;

    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_distance) TextView tvDistance;
    @Bind(R.id.tv_time) TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_souce_detailed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding and the findViewById lookups below must happen before initData, which writes
        // into all of these views.
        ButterKnife.bind(this);

        // 设置标题内容
        getToolbarTitle().setText(R.string.souce_detailed);
        // 初始化View
        tv_Height = (TextView) findViewById(R.id.fm_soucedetailedlist_maxHeightchavalue);
        tv_Podu = (TextView) findViewById(R.id.fm_soucedetailedlist_maxradiusValue);
        tv_MaxG = (TextView) findViewById(R.id.fm_soucedetailedlist_maxGvalue);
        tv_losspacket = (TextView) findViewById(R.id.fm_soucedetailedlist_losspacketNum);

        initData();
    }

    /**
     * Fills every view from the stored record. The samples are split first, then one split builder
     * runs, and only afterwards does setLvAdapter read the row lists it produced.
     */
    private void initData() {
        // Defaults to 0 when no extra is present. With 0, no lookup is made, bean stays null and
        // the method does nothing further.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            bean = TableOpration.findByID(DebugDataTab.class, id);
        }
        if (bean != null) {
            mode = bean.getMode();
            // Only the distance modes and 80Km/h-5s rename the column headers; other modes keep
            // the layout texts. For 0-200m and 0-400m the first header reads distance and the
            // second speed, while the third keeps its layout text.
            if (mode.equalsIgnoreCase("0-200m")
                    || mode.equalsIgnoreCase("0-400m")) {
                tvSpeed.setText(getString(R.string.distance));
                tvDistance.setText(getString(R.string.speed));
            } else if (mode.equalsIgnoreCase("80Km/h-5s")) {
                tvSpeed.setText(getString(R.string.Time));
                tvDistance.setText(getString(R.string.speed));
                tvTime.setText(getString(R.string.distance));
            }

            tv_losspacket.setText(bean.getLossPacketNum() + "");
            // The score is parsed as a number, so a non-numeric value throws NumberFormatException
            // and stops the rest of initData.
            raceSouceDatailedAcSouceTv.setText(DoubleUtil.Decimal3(Double.parseDouble(bean.getSouce())) + " S");

            // String.split drops trailing empty entries, and text without commas becomes a single
            // entry. The altitude column is split as well, but only its first and last entries are
            // read.
            SS_G = bean.getG_value1().split(",");
            SS_speed = bean.getSpeed1().split(",");
            SS_Distance = bean.getTrips2().split(",");

            SS_haiba = bean.getHaiba1().split(",");

            // A builder runs only when speed and distance have the same count, and it is chosen by
            // the stored mode. A mode matching none of these seven branches leaves the row lists
            // empty.
            if (SS_Distance.length != SS_speed.length) {
                // Sample counts differ, so no split rows are built and the table stays blank.
            } else if (mode.equalsIgnoreCase("0-100km/h")) {
                Mode2();
            } else if (mode.equalsIgnoreCase("100-200km/h")) {
                Mode3();
            } else if (mode.equalsIgnoreCase("0-200m")) {
                Mode4();
            } else if (mode.equalsIgnoreCase("0-400m")) {
                Mode5();
            } else if (mode.equalsIgnoreCase("100-0km/h")) {
                Mode6();
            } else if (mode.equalsIgnoreCase("60-160km/h")) {
                Mode13();
            } else if (mode.equalsIgnoreCase("80Km/h-5s")) {
                Mode14();
            }

            // The summary values, chart and table need G, speed and distance with one equal,
            // non-zero count. The altitude length is not compared, since only its two ends are
            // used.
            if (SS_G.length > 0 && SS_speed.length > 0 && SS_G.length == SS_speed.length && SS_Distance.length > 0 && SS_Distance.length == SS_speed.length) {

                d_G = new double[SS_G.length];
                d_speed = new double[SS_speed.length];
                d_Distance = new double[SS_Distance.length];
                // One loop fills all three arrays, relying on the equal lengths checked just
                // above.
                for (int i = 0; i < SS_G.length; i++) {
                    d_G[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_G[i]));
                    d_speed[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_speed[i]));
                    d_Distance[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_Distance[i]));
                }
                // Example: altitude samples starting at 12.5 and ending at 15.5 give 3.0.
                HeightCha = Float.parseFloat(SS_haiba[SS_haiba.length - 1]) - Float.parseFloat(SS_haiba[0]);

                // Max G comes from unrounded values, so it can differ slightly from the chart's
                // two-decimal G data.
                double[] f_g = new double[SS_G.length];
                for (int i = 0; i < SS_G.length; i++) {
                    f_g[i] = Float.parseFloat(SS_G[i]);
                }

                Max_G = DoubleUtil.Decimal((float) ArrayUtil.getMax(f_g));
                tv_MaxG.setText(Max_G + "G");

                tv_Height.setText(DoubleUtil.Decimal(HeightCha) + "m");

                // Slope as a percentage of the run length: for 200 m, HeightCha / 200 * 100
                // reduces to HeightCha / 2, and for 400 m to HeightCha / 4. A 3 m rise therefore
                // reads 1.5% or 0.75%.
                if (mode.equalsIgnoreCase("0-200m")) {
                    String s = DoubleUtil.Decimal1((HeightCha / 2)) + "%";
                    tv_Podu.setText(s);
                } else if (mode.equalsIgnoreCase("0-400m")) {
                    String s = DoubleUtil.Decimal1((HeightCha / 4)) + "%";
                    tv_Podu.setText(s);
                } else {
                    // Other modes divide by trip. While trip is 0, the slope text is left as laid
                    // out.
                    if (trip != 0) {
                        String s = DoubleUtil.Decimal1(((HeightCha / trip) * 100)) + "%";
                        tv_Podu.setText(s);
                    }
                }

                // This runs after the builder, so the row lists are already filled. Because it
                // sits inside the sample-count guard, a mismatched G count leaves the table empty
                // even when rows were built.
                setLvAdapter();

                // The chart receives the mode, the target layout, the rounded G, speed and
                // distance arrays and the score rounded to two decimals.
                new MyAchartOne().AchartTwo2(mode, SouceDetailedActivity.this, raceSouceDatailedAcAchartLyt, d_G, d_speed, DoubleUtil.Decimal2(Double.parseDouble(bean.getSouce())),
                        false, true, true, true, d_Distance);

            }
        }
    }

    /**
     * Turns the three row lists into SounceDetailedBean rows, shows them in the list view, then
     * resizes the list. It appends to list without clearing it, so it expects the single call that
     * initData makes.
     */
    private void setLvAdapter() {

        // Nothing is shown when the lists are empty or their sizes differ, since row k reads index
        // k from all three.
        if (time_list.size() == trip_list.size() && time_list.size() == speed_list.size() && time_list.size() > 0) {
            for (int i = 0; i < time_list.size(); i++) {
                MyLog.log("trip_list::::::" + trip_list.get(i));
                // Constructor order is time, speed, distance. This local bean hides the record
                // field of the same name.
                SounceDetailedBean bean = new SounceDetailedBean(time_list.get(i), speed_list.get(i), trip_list.get(i));
                list.add(bean);
            }

            mAdapter = new FmSouceDetailedListAdapter(list, SouceDetailedActivity.this, mode);
            // For the distance modes, the table is attached only if the last row reached the full
            // distance. Example: a 0-200m run whose samples stop before 200 m ends with the 150 m
            // row, say at 152.3, and shows no table. Every other mode shows its rows
            // unconditionally.
            if (mode.equalsIgnoreCase("0-200m")) {
                if (Float.parseFloat(trip_list.get(trip_list.size() - 1)) >= 200) {
                    raceSouceDatailedAcLv.setAdapter(mAdapter);
                }
            } else if (mode.equalsIgnoreCase("0-400m")) {
                if (Float.parseFloat(trip_list.get(trip_list.size() - 1)) >= 400) {
                    raceSouceDatailedAcLv.setAdapter(mAdapter);
                }
            } else {
                raceSouceDatailedAcLv.setAdapter(mAdapter);
            }

            // Runs whether or not an adapter was attached above.
            ListViewHelp.setListViewHeighBasedOnChildren(raceSouceDatailedAcLv);

        }
    }


    /**
     * Builds the 0-100 km/h splits. The first sample reaching each multiple of 10, from 10 up to
     * 90, appends a row with the interpolated elapsed time, a fixed label such as 0-10km/h and the
     * distance at that sample. Reaching 100 appends a row timed with the record's score instead.
     */
    private void Mode2() {
        double juli;
        double mSpeed;
        int time = 0;
        for (int i = 0; i < SS_speed.length; i++) {
            // time always equals i + 1, so time - 2 below is the index of the previous sample.
            time++;
            mSpeed = Double.parseDouble(SS_speed[i]);
            juli = Double.parseDouble(SS_Distance[i]);
            // Linear interpolation between the previous and current sample, with samples taken as
            // 0.1 s apart: time = (i - 1) / 10 + (T - prev) / (cur - prev) / 10. Example: i = 5,
            // prev 8, cur 12, T 10 gives 0.4 + 0.5 / 10 = 0.45. The checks are separate ifs, so a
            // jump across several thresholds in one sample adds one row for each.
            if (mSpeed >= 10 && speed1 == 0) {
                speed1 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((10 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-10km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 20 && speed2 == 0) {
                speed2 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((20 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-20km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 30 && speed3 == 0) {
                speed3 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((30 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-30km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 40 && speed4 == 0) {
                speed4 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((40 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-40km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 50 && speed5 == 0) {
                speed5 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((50 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-50km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 60 && speed6 == 0) {
                speed6 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((60 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-60km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 70 && speed7 == 0) {
                speed7 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((70 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-70km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 80 && speed8 == 0) {
                speed8 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((80 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-80km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 90 && speed9 == 0) {
                speed9 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((90 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("0-90km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            // The last split takes the stored score string directly instead of the interpolated
            // value, so the table's final time matches the headline score.
            if (mSpeed >= 100 && speed10 == 0) {
                speed10 = 1;
                time_list.add(bean.getSouce());
                speed_list.add("0-100km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            // Updated only after every threshold check, so all checks in one iteration interpolate
            // against the same previous sample.
            upsudu = mSpeed;
        }
    }

    /**
     * Same scheme as Mode2 for the 100-200 km/h run: thresholds 110 to 190 in steps of 10 are
     * interpolated, and the 200 row takes the score. Every label counts from 100.
     */
    private void Mode3() {
        double juli;
        double mSpeed;
        int time = 0;

        for (int i = 0; i < SS_speed.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speed[i]);
            juli = Double.parseDouble(SS_Distance[i]);
            if (mSpeed >= 110 && speed1 == 0) {
                speed1 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((110 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-110km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 120 && speed2 == 0) {
                speed2 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((120 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-120km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 130 && speed3 == 0) {
                speed3 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((130 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-130km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 140 && speed4 == 0) {
                speed4 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((140 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-140km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 150 && speed5 == 0) {
                speed5 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((150 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-150km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 160 && speed6 == 0) {
                speed6 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((160 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-160km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 170 && speed7 == 0) {
                speed7 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((170 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-170km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 180 && speed8 == 0) {
                speed8 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((180 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-180km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 190 && speed9 == 0) {
                speed9 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((190 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-190km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 200 && speed10 == 0) {
                speed10 = 1;
                time_list.add(bean.getSouce());
                speed_list.add("100-200km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }

            upsudu = mSpeed;
        }
    }

    /**
     * Same scheme for 60-160 km/h: thresholds 70 to 150 are interpolated, 160 takes the score, and
     * every label starts at 60.
     */
    private void Mode13() {
        double juli;
        double mSpeed;
        int time = 0;
        for (int i = 0; i < SS_speed.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speed[i]);
            juli = Double.parseDouble(SS_Distance[i]);
            if (mSpeed >= 70 && speed1 == 0) {
                speed1 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((70 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-70km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 80 && speed2 == 0) {
                speed2 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((80 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-80km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 90 && speed3 == 0) {
                speed3 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((90 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-90km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 100 && speed4 == 0) {
                speed4 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((100 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-100km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 110 && speed5 == 0) {
                speed5 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((110 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-110km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 120 && speed6 == 0) {
                speed6 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((120 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-120km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 130 && speed7 == 0) {
                speed7 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((130 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-130km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 140 && speed8 == 0) {
                speed8 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((140 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-140km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 150 && speed9 == 0) {
                speed9 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((150 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("60-150km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed >= 160 && speed10 == 0) {
                speed10 = 1;
                time_list.add(bean.getSouce());
                speed_list.add("60-160km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }

            upsudu = mSpeed;
        }
    }

    /**
     * Builds the 80 km/h-5 s splits by sample count instead of speed. At indexes 5, 10, ..., 45 it
     * records the labels 0.5s to 4.5s with that sample's speed and distance, both rounded to two
     * decimals. No interpolation is done, and with fewer than 6 samples no row is added.
     */
    private void Mode14() {
        double juli;
        double mSpeed;
        int time = 0;
        for (int i = 0; i < SS_speed.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speed[i]);
            juli = Double.parseDouble(SS_Distance[i]);
            if (i >= 5 && speed1 == 0) {
                speed1 = 1;
                time_list.add("0.5s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");

            }
            if (i >= 10 && speed2 == 0) {
                speed2 = 1;
                time_list.add("1.0s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 15 && speed3 == 0) {
                speed3 = 1;
                time_list.add("1.5s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 20 && speed4 == 0) {
                speed4 = 1;
                time_list.add("2.0s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 25 && speed5 == 0) {
                speed5 = 1;
                time_list.add("2.5s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 30 && speed6 == 0) {
                speed6 = 1;
                time_list.add("3.0s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 35 && speed7 == 0) {
                speed7 = 1;
                time_list.add("3.5s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 40 && speed8 == 0) {
                speed8 = 1;
                time_list.add("4.0s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (i >= 45 && speed9 == 0) {
                speed9 = 1;
                time_list.add("4.5s");
                speed_list.add(DoubleUtil.Decimal2(mSpeed) + "");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            // The 5.0s row takes the last sample's speed and distance, not sample 50's, so it
            // reflects the end of the recording. It is added only when there are at least 51
            // samples.
            if (i >= 50 && speed10 == 0) {
                speed10 = 1;
                time_list.add("5.0s");
                speed_list.add(DoubleUtil.Decimal2(Double.parseDouble(SS_speed[SS_speed.length - 1])) + "");
                trip_list.add(DoubleUtil.Decimal2(Double.parseDouble(SS_Distance[SS_Distance.length - 1])) + "");
            }

            upsudu = mSpeed;
        }
    }

    /**
     * Builds the 0-200 m splits on distance. Rows at 50, 100 and 150 m carry an interpolated time,
     * the speed text of the crossing sample and the distance there; the 200 m row is timed with
     * the score.
     */
    private void Mode4() {
        float juli;
        int time = 0;
        for (int i = 0; i < SS_Distance.length; i++) {
            time++;
            juli = Float.parseFloat(SS_Distance[i]);
            if (juli >= 50 && speed1 == 0) {
                speed1 = 1;
                // Same interpolation as the speed builders, but on distance: i = 3, previous 45 m,
                // current 55 m and T 50 give 0.2 + 0.5 / 10 = 0.25.
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((50 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                // The speed column keeps the sample's text exactly as stored, unlike the fixed
                // labels used by the speed modes.
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 100 && speed2 == 0) {
                speed2 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((100 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 150 && speed3 == 0) {
                speed3 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((150 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 200 && speed4 == 0) {
                speed4 = 1;
                time_list.add(bean.getSouce() + "");
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            uptrip = juli;
        }
    }

    /**
     * Same as Mode4 for 0-400 m: rows every 50 m up to 350 m are interpolated, and the 400 m row
     * takes the score, using flags speed1 to speed8.
     */
    private void Mode5() {
        float juli;
        int time = 0;
        for (int i = 0; i < SS_Distance.length; i++) {
            time++;
            juli = Float.parseFloat(SS_Distance[i]);
            if (juli >= 50 && speed1 == 0) {
                speed1 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((50 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 100 && speed2 == 0) {
                speed2 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((100 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 150 && speed3 == 0) {
                speed3 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((150 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 200 && speed4 == 0) {
                speed4 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((200 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 250 && speed5 == 0) {
                speed5 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((250 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 300 && speed6 == 0) {
                speed6 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((300 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }

            if (juli >= 350 && speed7 == 0) {
                speed7 = 1;
                time_list.add(DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((350 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (juli >= 400 && speed8 == 0) {
                speed8 = 1;
                time_list.add(bean.getSouce());
                speed_list.add(SS_speed[i]);
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }

            uptrip = juli;

        }
    }

    /**
     * Builds the 100-0 km/h braking splits as speed falls. The first sample at or below each of
     * 90, 80, ..., 10 adds a row whose time is interpolated on the falling side: (prev - T) /
     * (prev - cur) / 10 plus (i - 1) / 10.
     */
    private void Mode6() {
        double juli;
        double mSpeed;
        int time = 0;
        for (int i = 0; i < SS_speed.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speed[i]);
            juli = Double.parseDouble(SS_Distance[i]);
            // Example: i = 10, previous 92, current 88 and T 90 give (2 / 4) / 10 + 0.9 = 0.95.
            if (mSpeed <= 90 && speed1 == 0) {
                speed1 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 90) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-90km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 80 && speed2 == 0) {
                speed2 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 80) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-80km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 70 && speed3 == 0) {
                speed3 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 70) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-70km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 60 && speed4 == 0) {
                speed4 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 60) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-60km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 50 && speed5 == 0) {
                speed5 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 50) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-50km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 40 && speed6 == 0) {
                speed6 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 40) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-40km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 30 && speed7 == 0) {
                speed7 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 30) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-30km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 20 && speed8 == 0) {
                speed8 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 20) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-20km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            if (mSpeed <= 10 && speed9 == 0) {
                speed9 = 1;
                time_list.add(DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - 10) / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10) + ""); // 时间
                speed_list.add("100-10km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }
            // The end is taken at 1 km/h or less rather than exactly 0, and its time is the score
            // rounded to two decimals.
            if (mSpeed <= 1 && speed10 == 0) {
                speed10 = 1;
                time_list.add(DoubleUtil.Decimal2(Double.parseDouble(bean.getSouce())) + ""); // 时间
                speed_list.add("100-0km/h");
                trip_list.add(DoubleUtil.Decimal2(juli) + "");
            }

            upsudu = mSpeed;
        }
    }

    /**
     * These lifecycle hooks only delegate to the superclass; all content is built once in
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
