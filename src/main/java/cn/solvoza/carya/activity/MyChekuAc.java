/*
 * Lists the cars stored in the CarInfoTab table and lets the user add, edit or delete them.
 * getData reads every row through TableOpration into mList, which the adapter shows. It runs on
 * create and on each resume, so the list reloads after the add or update screens close. Tapping a
 * row opens UpCheInfoActivity with that row. A long press stores the row in entity and offers
 * delete or update, and delete asks for confirmation before it removes the row by id and reloads.
 */
package cn.solvoza.carya.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.adapter.MyChekuAdapter;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.TableOpration;

import java.util.ArrayList;
import java.util.List;

public class MyChekuAc extends BaseActivity {
    @Bind(R.id.listView)
    ListView listView;
    private MyChekuAdapter myChekuAdapter;
    /**
     * Shared with the adapter. getData refills this same list in place rather than replacing it,
     * so the adapter keeps seeing the current rows.
     */
    private List<CarInfoTab> mList = new ArrayList<CarInfoTab>();
    /**
     * Row picked by the last long press; the menu, the update intent and the delete all read it.
     */
    private CarInfoTab entity;
    @Bind(R.id.btnMyChekuAcAddCar)
    Button btnMyChekuAcAddCar;
    private static final int SELECT_CARMODEL = 1;
    private static final int EXTENDED_GARAGE = 2;//扩展车库
    public static final int RESULT_UPDATE=5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_cheku;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init and initLitener, which use listView and the add button.
        ButterKnife.bind(this);
        init();
        initLitener();
        // Loads the rows once here, and onResume, which follows onCreate, loads them again.
        getData();
        getToolbarTitle().setText(getString(R.string.my_garage));
    }

    private void initLitener() {
        btnMyChekuAcAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyChekuAc.this, AddCheActivity.class), SELECT_CARMODEL);
            }
        });
    }

    private void init() {
        myChekuAdapter = new MyChekuAdapter(mList, MyChekuAc.this);
        listView.setAdapter(myChekuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is a local variable, so a plain tap does not change the field that the
                // delete path uses.
                CarInfoTab entity = (CarInfoTab) myChekuAdapter.getItem(position);
                Intent in = new Intent(MyChekuAc.this, UpCheInfoActivity.class);
                in.putExtra("intent_bean", entity);
                startActivityForResult(in,RESULT_UPDATE);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                entity = (CarInfoTab) myChekuAdapter.getItem(position);
                Operration();
                return true;
            }
        });
    }

    /**
     * Delete is index 0 and update is index 1. The list opens with delete preselected, and picking
     * either item closes the dialog before acting.
     */
    private void Operration() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.manager_my_car)
                .setSingleChoiceItems(
                        new String[]{getString(R.string.delete), getString(R.string.update)},
                        0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                switch (which) {
                                    case 0:
                                        deletePromt();
                                        break;
                                    case 1:
                                        Intent in = new Intent(MyChekuAc.this, UpCheInfoActivity.class);
                                        in.putExtra("intent_bean", entity);
                                        startActivityForResult(in,RESULT_UPDATE);
                                        break;
                                }
                            }
                        }).setNegativeButton(getString(R.string.dl_cancel), null).show();
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the confirm button deletes; any other button does nothing here.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮删除车辆
                    deleteMyCar();
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void deletePromt() {
        DialogInterfaceHelp.messageDialog(this, getString(R.string.car_delete_tishi), listener);
    }

    private void deleteMyCar() {
        // Without a prior long press, entity is null and nothing is deleted.
        if (entity != null) {
            deleteLocalCar();
        }
    }

    private void deleteLocalCar() {
        // Reloading right after the delete removes the row from the list on screen.
        TableOpration.delete(CarInfoTab.class, entity.getId());
        getData();
    }

    public void getData() {
        List<CarInfoTab> ls = TableOpration.find(CarInfoTab.class);
        mList.clear();
        mList.addAll(ls);
        myChekuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
