/*
 * Lets the user define one custom linear test mode, either a speed range or a distance from zero,
 * and save it as a CustomLineTestTab row with type "custom". Two image toggles set selectPostion
 * and switch which inputs are editable. The toolbar's complete action reads selectPostion to
 * choose the speed or distance handler. Each handler reloads the saved custom rows and validates
 * the input. It rejects built-in modes and names that already exist, then saves the row and closes
 * the screen on success.
 */
package cn.solvoza.carya.activity.test.linear;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 惯性测试自定义添加
 */
public class AddLineCustomTestModelAc extends BaseActivity {

    @Bind(R.id.imgAddLineCustomTestModelSpeed)
    ImageView imgSpeed;
    @Bind(R.id.edtAddLineCustomTestModelStartSpeed)
    EditText tvStartSpeed;
    @Bind(R.id.edtAddLineCustomTestModelEndSpeed)
    EditText tvEndSpeed;
    @Bind(R.id.imgAddLineCustomTestModelDistance)
    ImageView imgDistance;
    @Bind(R.id.edtAddLineCustomTestModelStartDistance)
    EditText tvStartDistance;
    @Bind(R.id.edtAddLineCustomTestModelEndDistance)
    EditText tvEndDistance;
    /**
     * Only the two image listeners change this value, and only the completion click reads it.
     * Because it starts at 1, the speed path is used until the distance image is tapped.
     */
    private int selectPostion = 1;// 选则速度或距离 1:速度 2:距离
    /**
     * Both units are appended to the saved mode names, and those names are what the duplicate
     * check compares. Changing a unit string therefore changes which names count as already
     * existing.
     */
    private String unit_speed = "km/h";// 速度单位
    private String unit_distance = "m";// 距离单位

    /**
     * Refilled from the database before every save attempt, so the duplicate check also sees rows
     * added after the screen opened.
     */
    List<CustomLineTestTab> mCustomLineTestTab = new ArrayList<CustomLineTestTab>();// 查询数据库后的Tab表数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before initListener, because the listeners are set on the bound
        // fields, which stay null until this call.
        ButterKnife.bind(this);

        initToolbar();

        mCustomLineTestTab.clear();
        // 先从数据库查询已经添加的自定义数据
        mCustomLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class, "type=?", "custom"));
        initListener();

    }

    private void initToolbar() {
        getToolbarTitle().setText(getString(R.string.custom));
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText(getString(R.string.complete));
        // 添加完成监听
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 1 takes the distance path.
                if (selectPostion == 1) {// 如果是速度
                    adddSpeedCustom();
                } else {// 如果是距离
                    addDistanceCustom();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_line_custom_test_model;
    }

    /**
     * The two listeners are exclusive toggles. Each one swaps the highlighted image and marks its
     * own inputs as active, using black text, the normal background and enabled fields. It dims
     * the other inputs with faded text, a transparent background and disabled fields.
     */
    private void initListener() {
        // 点速度选择监听
        imgSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPostion = 1;// 选择速度
                imgSpeed.setImageResource(R.drawable.icon_zhixing_zidingyi_sel_h);
                imgDistance.setImageResource(R.drawable.icon_zhixing_zidingyi_sel);
                // 设置速度选中后变回颜色
                tvStartSpeed.setTextColor(getResources().getColor(R.color.black));
                tvEndSpeed.setTextColor(getResources().getColor(R.color.black));
                tvStartSpeed.setBackgroundResource(R.drawable.shape_search_shuru_0_bg);
                tvEndSpeed.setBackgroundResource(R.drawable.shape_search_shuru_0_bg);
                tvStartSpeed.setEnabled(true);
                tvEndSpeed.setEnabled(true);
                // 里程变暗
                tvEndDistance.setEnabled(false);
                tvStartDistance.setTextColor(getResources().getColor(R.color.black30));
                tvEndDistance.setTextColor(getResources().getColor(R.color.black30));
                tvStartDistance.setBackgroundResource(R.drawable.shape_search_shuru_trans_0_bg);
                tvEndDistance.setBackgroundResource(R.drawable.shape_search_shuru_trans_0_bg);

            }
        });
        // 点里程选择监听
        imgDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPostion = 2;// 选择距离
                imgDistance.setImageResource(R.drawable.icon_zhixing_zidingyi_sel_h);
                imgSpeed.setImageResource(R.drawable.icon_zhixing_zidingyi_sel);
                // 设置距离选中后变回颜色
                tvStartDistance.setTextColor(getResources().getColor(R.color.black30));
                tvEndDistance.setTextColor(getResources().getColor(R.color.black));
                tvStartDistance.setBackgroundResource(R.drawable.shape_search_shuru_0_bg);
                tvEndDistance.setBackgroundResource(R.drawable.shape_search_shuru_0_bg);
                // 速度变暗
                tvStartSpeed.setEnabled(false);
                tvEndSpeed.setEnabled(false);
                // Only the end-distance field is enabled, because addDistanceCustom reads only
                // that field and every distance mode starts at 0.
                tvEndDistance.setEnabled(true);
                tvStartSpeed.setTextColor(getResources().getColor(R.color.black30));
                tvEndSpeed.setTextColor(getResources().getColor(R.color.black30));
                tvStartSpeed.setBackgroundResource(R.drawable.shape_search_shuru_trans_0_bg);
                tvEndSpeed.setBackgroundResource(R.drawable.shape_search_shuru_trans_0_bg);
            }
        });
    }

    /**
     * 添加速度集合自定义
     */
    private void adddSpeedCustom() {
        // The list is reloaded here so that the name check below compares against the current
        // database contents.
        mCustomLineTestTab.clear();
        // 赋值给集合
        mCustomLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class, "type=?", "custom"));
        int startSpeed;
        int endSpeed;
        // Empty or non-numeric text makes Integer.parseInt throw, which shows the multiple-of-10
        // message and aborts the save.
        try {
            // 开始速度
            startSpeed = Integer.parseInt(tvStartSpeed.getText().toString());
            // 结束速度
            endSpeed = Integer.parseInt(tvEndSpeed.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showShort(this, getString(R.string.startspeed_and_endspeed_must_is_10_multiple));
            return;
        }
        // For example, 30 and 60 both give 0 and pass, while 35 gives 5 and is rejected. Java's
        // remainder keeps the sign, so a negative entry such as -20 also gives 0.
        int dd1 = startSpeed % 10;
        int dd2 = endSpeed % 10;
        // 设置结果取值不为0
        if (dd1 != 0 || dd2 != 0) {
            ToastUtil.showShort(this, getString(R.string.startspeed_and_endspeed_must_is_10_multiple));
            return;
        }
        // 开始速度结束速度不能相等
        if (startSpeed == endSpeed) {
            ToastUtil.showShort(this, getString(R.string.start_end_speed_cannot_equal));
            return;
        }
        // 系统自带的模式不能添加
        if (startSpeed == 0 && endSpeed == 100) {
            ToastUtil.showShort(this, getString(R.string.cannot_add_system_mode));
            return;
        }

        if (startSpeed == 100 && endSpeed == 200) {
            ToastUtil.showShort(this, getString(R.string.cannot_add_system_mode));
            return;
        }
        if (startSpeed == 100 && endSpeed == 0) {
            ToastUtil.showShort(this, getString(R.string.cannot_add_system_mode));
            return;
        }

        if (startSpeed == 60 && endSpeed == 160) {
            ToastUtil.showShort(this, getString(R.string.cannot_add_system_mode));
            return;
        }

        // 测试模式的名字
        String name = startSpeed + "-" + endSpeed + unit_speed;
        boolean isAlready = false; // 是否已经存在
        for (int i = 0; i < mCustomLineTestTab.size(); i++) {
            if (mCustomLineTestTab.get(i).getName().equalsIgnoreCase(name)) {
                isAlready = true;
            }
        }
        if (isAlready) {
            ToastUtil.showShort(this, getString(R.string.custom_tab_already_this_testmodel));
            return;
        }

        // The row is marked "custom" so the type=? query used by this screen finds it on the next
        // add. Distance is 0 because a speed mode has none.
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName(startSpeed + "-" + endSpeed + unit_speed);
        tab100.setStartspeed(startSpeed);
        tab100.setEndspeed(endSpeed);
        tab100.setUnit(unit_speed);
        tab100.setDistance(0);
        tab100.setType("custom");
        // 中文描述设置
        if (startSpeed < endSpeed) {
            tab100.setMode("speed_up");
            tab100.setIntroduction(getString(R.string.cong) + startSpeed + getString(R.string.to_speed_up) + endSpeed
                    + unit_speed + getString(R.string.de_line_up_speed_test));
            tab100.setIntroductionen("Speed drag race mode,you can test the time from " + startSpeed + " accelerate to "
                    + endSpeed + " km/h");
        } else {
            tab100.setMode("speed_down");
            tab100.setIntroduction(getString(R.string.cong) + startSpeed + unit_speed + getString(R.string.to_speed_down)
                    + endSpeed + unit_speed + getString(R.string.de_shache_test));
            tab100.setIntroductionen("Speed drag race mode,you can test the time from " + startSpeed + " accelerate to "
                    + endSpeed + " km/h");
        }
        // save reports success as a boolean. On failure the screen stays open with the input
        // unchanged, so the user can try again.
        boolean flag = tab100.save();
        if (flag) {
            ToastUtil.showShort(this, getString(R.string.OperationSucees));
            finish();
        } else {
            ToastUtil.showShort(this, getString(R.string.OperationFailure));
        }

    }

    /**
     * 添加距离集合自定义
     */
    private void addDistanceCustom() {
        // The list is reloaded for the same reason as in the speed handler, so the name check sees
        // rows saved since the screen opened.
        mCustomLineTestTab.clear();
        mCustomLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class, "type=?", "custom"));
        // 距离
        int endDistance;
        try {
            // An empty or non-numeric field throws and shows the multiple-of-50 message.
            endDistance = Integer.parseInt(tvEndDistance.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showShort(this, getString(R.string.custom_distance_must_is_50_multiple));
            return;
        }

        // For example, 250 gives 0 and passes, while 125 gives 25 and is rejected.
        int dd = endDistance % 50;
        MyLog.log("endDistance%50++++++++++++" + dd);

        // 判断是否是50的倍数
        if (dd != 0) {
            ToastUtil.showShort(this, getString(R.string.custom_distance_must_is_50_multiple));
            return;
        }
        // Zero is itself a multiple of 50, so it needs its own check after the remainder test.
        if (endDistance == 0) {
            ToastUtil.showShort(this, getString(R.string.test_distance_cannot_0));
            return;
        }
        // 系统自带的距离模式
        if (endDistance == 200) {
            ToastUtil.showShort(this, getString(R.string.cannot_add_system_mode));
            return;
        }
        if (endDistance == 400) {
            ToastUtil.showShort(this, getString(R.string.cannot_add_system_mode));
            return;
        }

        // For example, 250 gives "0-250m". This is the same text later stored as the row's name.
        String name = "0-" + endDistance + unit_distance;
        // 判断是否已存在该自定义模式
        boolean isAlready = false;
        for (int i = 0; i < mCustomLineTestTab.size(); i++) {
            // 如果自定义模式名字一样
            if (mCustomLineTestTab.get(i).getName().equalsIgnoreCase(name)) {
                isAlready = true;
            }
        }
        //已经有
        if (isAlready) {
            ToastUtil.showShort(this, getString(R.string.custom_tab_already_this_testmodel));
            return;
        }

        // Both speeds are 0 and only the distance carries the value. The mode "distance" tells a
        // distance row apart from the speed_up and speed_down rows.
        CustomLineTestTab tab100 = new CustomLineTestTab();
        tab100.setName("0-" + endDistance + unit_distance);// 名称
        tab100.setStartspeed(0);
        tab100.setEndspeed(0);
        tab100.setUnit(unit_distance);
        tab100.setDistance(endDistance);
        tab100.setType("custom");
        tab100.setMode("distance");
        // 中文描述
        tab100.setIntroduction(getString(R.string.distance_test_produce_cong_0_to) + endDistance + unit_distance
                + getString(R.string.de_line_up_speed_test));
        tab100.setIntroductionen("Distannce drag race mode,you can test the time from 0-" + endDistance + unit_distance);
        // On failure the page stays open and only a message is shown.
        boolean flag = tab100.save();
        if (flag) {
            ToastUtil.showShort(this, getString(R.string.OperationSucees));
            // 关闭当前Activity
            finish();
        } else {
            ToastUtil.showShort(this, getString(R.string.OperationFailure));
        }

    }
}
