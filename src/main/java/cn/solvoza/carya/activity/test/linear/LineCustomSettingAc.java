/*
 * Shows two lists of saved test modes, custom line tests and major line mode groups, each loaded
 * from its own table. The user can open a screen to add either kind, and can delete an entry after
 * confirming. A tap or long tap on a row stores that row's record in selectTab or selectMajorTab
 * and opens a confirm dialog. That dialog's positive button deletes the stored record by id and
 * reloads the matching list. Both lists are reloaded in onCreate and again in onResume, so entries
 * made on the add screens appear when the user returns.
 */
package cn.solvoza.carya.activity.test.linear;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.adapter.CustomLineMajorTestTabAdapter;
import cn.solvoza.carya.adapter.CustomLineTestTabAdapter;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.ListViewHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;

import java.util.ArrayList;
import java.util.List;

public class LineCustomSettingAc extends BaseActivity {

    @Bind(R.id.imgLineCustomSettingAcCustom)
    ImageView imgLineCustomSettingAcCustom;
    @Bind(R.id.lvLineCustomSettingAcCustom)
    ListView lvLineCustomSettingAcCustom;
    @Bind(R.id.imgLineCustomSettingAcMajor)
    ImageView imgLineCustomSettingAcMajor;
    @Bind(R.id.lvLineCustomSettingAcMajor)
    ListView lvLineCustomSettingAcMajor;


    /**
     * Backing list for the custom adapter. Each refresh clears and refills it in place, and a new
     * adapter is also built around it.
     */
    List<CustomLineTestTab> mCustomLineTestTab = new ArrayList<CustomLineTestTab>();
    List<MajorLineModleGroupTab> mMajorLineModleGroupTab = new ArrayList<MajorLineModleGroupTab>();
    /**
     * Set by a row click just before the confirm dialog opens, and read by the delete method when
     * the positive button is pressed. It keeps its value until the next row click.
     */
    private MajorLineModleGroupTab selectMajorTab;
    private CustomLineTestTab selectTab;
    CustomLineTestTabAdapter mCustomAdapter;
    private CustomLineMajorTestTabAdapter mMajorAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_custom_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initListener and the two refresh calls, because all of them
        // use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initListener();
        Refrence();
        RefrenceMajor();
    }

    private void initToolbar() {
        this.getToolbarTitle().setText(R.string.add_test_mode);
    }

    /**
     * Queries only custom rows whose type column matches the given value. It then replaces the
     * adapter and both click listeners on each call.
     */
    private void Refrence() {

        mCustomLineTestTab.clear();
        mCustomLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class, "type=?", "custom"));
        for (int i = 0; i < mCustomLineTestTab.size(); i++) {
            MyLog.log("结束速度：：：" + mCustomLineTestTab.get(i).getStartspeed());
        }
        mCustomAdapter = new CustomLineTestTabAdapter(mCustomLineTestTab, this);
        lvLineCustomSettingAcCustom.setAdapter(mCustomAdapter);
        // The height is worked out from the rows the adapter supplies, so this must run after
        // setAdapter.
        ListViewHelp.setListViewHeighBasedOnChildren(lvLineCustomSettingAcCustom);
        // Returning true consumes the long press. Both a tap and a long press lead to the same
        // delete prompt for the chosen row.
        lvLineCustomSettingAcCustom.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectTab = (CustomLineTestTab) mCustomAdapter.getItem(position);
                Operration();
                return true;
            }
        });
        lvLineCustomSettingAcCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectTab = (CustomLineTestTab) mCustomAdapter.getItem(position);
                Operration();
            }
        });
    }

    private void RefrenceMajor() {
        mMajorLineModleGroupTab.clear();
        // Unlike the custom list, every row of the group table is loaded, with no filter.
        mMajorLineModleGroupTab.addAll(TableOpration.find(MajorLineModleGroupTab.class));
        for (int i = 0; i < mMajorLineModleGroupTab.size(); i++) {
            MyLog.log("专家模式名称：：：" + mMajorLineModleGroupTab.get(i).getName());
        }
        mMajorAdapter = new CustomLineMajorTestTabAdapter(mMajorLineModleGroupTab, this);
        lvLineCustomSettingAcMajor.setAdapter(mMajorAdapter);
        ListViewHelp.setListViewHeighBasedOnChildren(lvLineCustomSettingAcMajor);
        lvLineCustomSettingAcMajor.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectMajorTab= (MajorLineModleGroupTab) mMajorAdapter.getItem(position);
                OperrationMajor();
                return true;
            }
        });
        lvLineCustomSettingAcMajor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectMajorTab= (MajorLineModleGroupTab) mMajorAdapter.getItem(position);
                OperrationMajor();
            }
        });
    }
    /**
     * Both prompts show the same message text. Only the listener passed in differs, and it decides
     * which table the delete hits.
     */
    private void Operration() {
        DialogInterfaceHelp.messageDialog(this, getString(R.string.delete_customlinetesttab_prompt), listener);

    }

    private void OperrationMajor() {
        DialogInterfaceHelp.messageDialog(this, getString(R.string.delete_customlinetesttab_prompt), listener2);
    }

    /**
     * Deletes using the id of the row clicked last. It then reloads so the list and adapter match
     * the table again.
     */
    private void Delete() {
        TableOpration.delete(CustomLineTestTab.class, selectTab.getId());
        Refrence();
    }

    private void DeleteMajor() {
        TableOpration.delete(MajorLineModleGroupTab.class, selectMajorTab.getId());
        RefrenceMajor();
    }
    /**
     * Each add image opens its own add screen. The new record shows up here through the reload in
     * onResume.
     */
    private void initListener() {
        imgLineCustomSettingAcCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LineCustomSettingAc.this, AddLineCustomTestModelAc.class));
            }
        });
        imgLineCustomSettingAcMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LineCustomSettingAc.this, AddLineMajorCustomTestModelAc.class));
            }
        });
    }

    /**
     * The switch handles only the negative and positive buttons; any other button value does
     * nothing. On positive, the delete runs first and the dialog is dismissed afterwards.
     */
    public DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    Delete();
                    dialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Same pattern as the first listener, but a positive press deletes the selected major group
     * instead.
     */
    public DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    DeleteMajor();
                    dialog.dismiss();
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up rows added on the screens started from the add images. On first
        // start it repeats the loads already done in onCreate.
        Refrence();
        RefrenceMajor();
    }
}
