/*
 * Builds a named group out of previously saved linear test modes and saves it as a
 * MajorLineModleGroupTab. At start it loads every CustomLineTestTab row into a list, with a
 * parallel array of names for the picker. Tapping one of five slot labels records that slot index
 * and opens a single-choice dialog. The dialog stores the chosen row in a slot-keyed map unless
 * another slot already holds that name. The complete action validates the name, requires at least
 * two filled slots, and saves the group with a description made from the chosen names.
 */
package cn.solvoza.carya.activity.test.linear;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 惯性测试主要模式组添加
 */
public class AddLineMajorCustomTestModelAc extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.edtAddLineMajorCustomTestName)
    EditText edtName;// 录入名字
    @Bind(R.id.tvAddLineMajorCustomTestOne)
    TextView tvOne;
    @Bind(R.id.tvAddLineMajorCustomTestTwo)
    TextView tvTwo;
    @Bind(R.id.tvAddLineMajorCustomTestThree)
    TextView tvThree;
    @Bind(R.id.tvAddLineMajorCustomTestFor)
    TextView tvFor;
    @Bind(R.id.tvAddLineMajorCustomTestFive)
    TextView tvFive;

    // 查询数据库后的Tab表数据集合
    private List<CustomLineTestTab> mCustomLineTestTab = new ArrayList<CustomLineTestTab>();

    // 选择的测试模式，存放集合
    private Map<Integer, CustomLineTestTab> map = new HashMap<Integer, CustomLineTestTab>();

    private int selectItem = 0;// 选中条目
    /**
     * Stays null when the database has no rows, and selectModel then opens no dialog.
     */
    private String[] ssMode;// 字符串数据集合
    /**
     * Index i of this list is the label for slot i, which is why the add order in init has to
     * match the indexes in onClick.
     */
    private List<TextView> tvList = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before init and initOnClickListener, since both use the bound labels.
        ButterKnife.bind(this);

        initToolbar();

        init();
        initOnClickListener();

    }

    private void initToolbar() {
        getToolbarTitle().setText(getString(R.string.major_model));
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText(getString(R.string.complete));

        // 完成设置监听
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Complete();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_line_major_custom_test_model;
    }

    private void init() {
        // 查询已添加到数据库的测试模式
        mCustomLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class));
        // 如果数据库中已有测试模式
        if (mCustomLineTestTab.size() > 0) {
            // 初始化数组[]
            ssMode = new String[mCustomLineTestTab.size()];
            // 为数组赋值
            for (int i = 0; i < mCustomLineTestTab.size(); i++) {
                ssMode[i] = mCustomLineTestTab.get(i).getName();
            }
        }
        tvList.add(tvOne);
        tvList.add(tvTwo);
        tvList.add(tvThree);
        tvList.add(tvFor);
        tvList.add(tvFive);

    }

    private void initOnClickListener() {
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFor.setOnClickListener(this);
        tvFive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sets selectItem before the dialog opens, because the dialog callback later reads this
        // field to know which slot to fill.
        switch (v.getId()) {
            case R.id.tvAddLineMajorCustomTestOne:
                selectItem = 0;
                selectModel();
                break;
            case R.id.tvAddLineMajorCustomTestTwo:
                selectItem = 1;
                selectModel();
                break;
            case R.id.tvAddLineMajorCustomTestThree:
                selectItem = 2;
                selectModel();
                break;
            case R.id.tvAddLineMajorCustomTestFor:
                selectItem = 3;
                selectModel();
                break;
            case R.id.tvAddLineMajorCustomTestFive:
                selectItem = 4;
                selectModel();
                break;

        }

    }

    /**
     * 完成保存方法
     */
    private void Complete() {
        // The name is checked first, so an empty or over-long name is reported even when fewer
        // than two slots are filled.
        String name = edtName.getText().toString();
        if (IsNull.isNull(name)) {
            ToastUtil.showShort(this, getString(R.string.please_write_mode_name));
            return;
        }
        // Counts characters, so a five-character name is rejected and a four-character name is
        // accepted.
        if (name.length() > 4) {
            ToastUtil.showShort(this, getString(R.string.mode_name_cannot_more_than_four));
            return;
        }
        StringBuffer instro = new StringBuffer();// 详述字符串对象
        instro.append(getString(R.string.test_model_colon));
        // 选中数据存放的数组集合
        List<CustomLineTestTab> ls = new ArrayList<CustomLineTestTab>();
        // Each name is followed by a comma, so two picks give the prefix, then
        // "30-60km/h,0-250m,", including the trailing comma. HashMap does not guarantee that the
        // order follows the slot order.
        for (Map.Entry<Integer, CustomLineTestTab> entry : map.entrySet()) {
            // 存放到List集合
            ls.add(entry.getValue());
            // 模式的名字加逗号分隔
            instro.append(entry.getValue().getName());
            instro.append(",");
            MyLog.log("模式名称：：KEY::" + entry.getKey() + "::VALUE::" + entry.getValue().getName());
        }
        // 少于两个模式不能保存
        if (ls.size() < 2) {
            ToastUtil.showShort(this, getString(R.string.major_mode_least_add_two_custommode));
            return;
        }
        // 重新创建对象
        MajorLineModleGroupTab majortab = new MajorLineModleGroupTab();
        majortab.setName(name);// 设置主要模式组名字
        majortab.setIntrodu(instro.toString());// 设置详述

        // 主要模式组的CustomLineTestTab集合中添加数据
        for (Map.Entry<Integer, CustomLineTestTab> entry : map.entrySet()) {
            CustomLineTestTab value = entry.getValue();
            // 添加数据到集合中
            majortab.getTabs().add(entry.getValue());
        }
        // 保存到数据库
        boolean ff = majortab.save();
        if (ff) {
            ToastUtil.showShort(this, getString(R.string.OperationSucees));
            // 关闭页面
            finish();
            MyLog.log("保存成功：：" + majortab.getTabs().size());
        } else {
            MyLog.log("保存失败");
        }

    }

    /**
     * 选择测试模式
     */
    private void selectModel() {
        // With no saved modes, tapping a slot does nothing.
        if (ssMode != null && ssMode.length >= 1) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.please_select))
                    .setSingleChoiceItems(ssMode, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CustomLineTestTab selectTab = mCustomLineTestTab.get(which);// 取出要添加的自定义CustomLineTestTab模式对象
                            // 判断是否已经添加过相同模式
                            boolean flag = false;
                            // The name is compared against every filled slot, including the
                            // current one, so picking the same mode again for the same slot is
                            // also refused.
                            for (Map.Entry<Integer, CustomLineTestTab> entry : map.entrySet()) {
                                if (entry.getValue().getName().equalsIgnoreCase(selectTab.getName())) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                ToastUtil.showShort(AddLineMajorCustomTestModelAc.this,
                                        getString(R.string.cannot_add_the_same_mode));
                            } else {
                                // Overwrites any earlier choice for this slot and shows the chosen
                                // name on that slot's label.
                                map.put(selectItem, selectTab);// 设置索引和自定义CustomLineTestTab模式

                                tvList.get(selectItem).setTextColor(Color.parseColor("#ffffff"));// 名字颜色设置
                                tvList.get(selectItem).setText(selectTab.getName());// 名字设置
                            }
                            // The dialog closes after any pick, whether or not it was accepted.
                            dialog.dismiss();

                        }
                    }).setNegativeButton(getString(R.string.dl_cancel), null).show();
        }

    }

}
