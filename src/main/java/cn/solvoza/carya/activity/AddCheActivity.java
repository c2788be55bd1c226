/*
 * Lets the user fill in a car's details one field at a time and store them as a new CarInfoTab
 * row. Tapping a text field opens a dialog whose confirmed text replaces that field. The confirm
 * button reads all six fields, requires a brand, and saves the row tagged with the stored user
 * name, closing the screen only when the save succeeds.
 */
package cn.solvoza.carya.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.ToastUtil;

public class AddCheActivity extends BaseActivity {

    /**
     * Each field shows the value entered through its dialog, and AddCarToTable reads that text
     * directly, so the visible text is what gets stored.
     */
    @Bind(R.id.tvAddCheAcBrand)    TextView tvAddCheAcBrand;//品牌
    @Bind(R.id.tvAddCheAcSerice)    TextView tvAddCheAcSerice;//车系
    @Bind(R.id.tvAddCheAcModel)    TextView tvAddCheAcModel;//车型
    @Bind(R.id.tvAddCheAcPower)    TextView tvAddCheAcPower;//排量
    @Bind(R.id.tvAddCheAcDevice)    TextView tvAddCheAcDevice;//传动方式
    @Bind(R.id.tvAddCheAcGai)    TextView tvAddCheAcGai;//改装内容
    @Bind(R.id.btnAddCheAcOk)    Button btnAddCheAcOk;//确定按钮
    /**
     * Holds the most recently inflated dialog layout; each writeContent call replaces it.
     */
    private  View groupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_che;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before InitListener attaches click handlers to them.
        ButterKnife.bind(this);
        InitListener();
        getToolbarTitle().setText(getString(R.string.add_car));
    }
    /**
     * Every field tap routes to writeContent with its own prompt and target view; only the button
     * triggers the save.
     */
    private void InitListener() {
        //品牌
        tvAddCheAcBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_brand),tvAddCheAcBrand);
            }
        });
        //车系
        tvAddCheAcSerice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_serie),tvAddCheAcSerice);
            }
        });
        //车型
        tvAddCheAcModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_model),tvAddCheAcModel);
            }
        });
        //排量
        tvAddCheAcPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_power),tvAddCheAcPower);
            }
        });
        //传动方式
        tvAddCheAcDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_drive_mode),tvAddCheAcDevice);
            }
        });
        //改装方式
        tvAddCheAcGai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.change_info),tvAddCheAcGai);
            }
        });
        //确认按钮
        btnAddCheAcOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCarToTable();
            }
        });
    }
    /**
     * Only the brand is checked; the other five values are saved as typed, including when they are
     * left blank.
     */
    private void AddCarToTable() {

        String brand = tvAddCheAcBrand.getText().toString();
        String serice = tvAddCheAcSerice.getText().toString();
        String model = tvAddCheAcModel.getText().toString();
        String power = tvAddCheAcPower.getText().toString();
        String device = tvAddCheAcDevice.getText().toString();
        String gai = tvAddCheAcGai.getText().toString();
        // When IsNull reports the brand as missing, a toast is shown and nothing is saved.
        if(IsNull.isNull(brand))
        {
          ToastUtil.showShort(AddCheActivity.this, getString(R.string.car_brand_name_cannot_empt));
            return;
        }else
        {
            CarInfoTab carInfoTab = new CarInfoTab();
            // The car id is the current millisecond clock value as text.
            carInfoTab.setCarid("" + System.currentTimeMillis());
            carInfoTab.setCarBrand_name(brand);
            carInfoTab.setCarSeries_name(serice);
            carInfoTab.setCarModel_name(model);
            carInfoTab.setCar_displacement(power);
            carInfoTab.setCardriver(device);
            carInfoTab.setChange(gai);
            // The owner comes from the USERNAME preference and falls back to an empty name when
            // none is stored.
            carInfoTab.setUser(SPUtils.getValue(this, "USERNAME", ""));
            // On a false result the screen stays open with the entered values, so the user can try
            // again.
            boolean flag=carInfoTab.save();
            if(flag)
            {
                ToastUtil.showLong(AddCheActivity.this, getString(R.string.add_car_success));
                finish();
            }else
            {
                ToastUtil.showLong(AddCheActivity.this, getString(R.string.add_failure));
            }
        }

    }


    /**
     * Builds a fresh input dialog titled str each time. OK copies the typed text into tv even when
     * it is blank, which clears any earlier value. tv is final because the anonymous listener
     * captures it.
     */
    private void writeContent(String str,final TextView tv) {
        groupView = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
        final EditText editText = (EditText) groupView.findViewById(R.id.edtDialogContent);
        TextView textView = (TextView) groupView.findViewById(R.id.tvDialogTitle);
        textView.setText(str);
        // The negative button gets a null listener, so Cancel only closes the dialog and leaves tv
        // unchanged.
        new AlertDialog.Builder(this)
                .setView(groupView)
                .setPositiveButton(getString(R.string.dl_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String data = editText.getText().toString();
                                tv.setText(data);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.dl_cancel),null)
                .show();
    }
}
