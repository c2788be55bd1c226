/*
 * Edits one stored car record. onCreate binds the views, fills six text views from the CarInfoTab
 * passed in the intent, and gives each of them a tap listener. A tap opens a text-entry dialog
 * whose result is written back into the tapped view. The OK button reads all six views, requires a
 * non-empty brand, and updates the table row whose id came from the original record, stamping it
 * with the saved user name. The views themselves hold the pending edits, and carInfoTab is kept
 * only to supply the row id at save time.
 */
package cn.solvoza.carya.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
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
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

/**
 * 用于修改车辆信息
 */
public class UpCheInfoActivity extends BaseActivity {
    @Bind(R.id.tvAddCheAcBrand)
    TextView tvAddCheAcBrand;
    @Bind(R.id.tvAddCheAcSerice)
    TextView tvAddCheAcSerice;
    @Bind(R.id.tvAddCheAcModel)
    TextView tvAddCheAcModel;
    @Bind(R.id.tvAddCheAcPower)
    TextView tvAddCheAcPower;
    @Bind(R.id.tvAddCheAcDevice)
    TextView tvAddCheAcDevice;
    @Bind(R.id.tvAddCheAcGai)
    TextView tvAddCheAcGai;
    @Bind(R.id.btnAddCheAcOk)
    Button btnAddCheAcOk;
    /**
     * Overwritten with a freshly inflated dialog layout on every writeContent call; only the
     * latest one is referenced.
     */
    private View groupView;
    /**
     * Set once in Init from the intent; AddCarToTable uses its id to choose which row the update
     * hits.
     */
    private CarInfoTab carInfoTab;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_che_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before Init and InitListener, because both read the bound view fields.
        ButterKnife.bind(this);
        Init();
        InitListener();
    }

    private void Init() {
        getToolbarTitle().setText(getString(R.string.update));
        Intent intent = getIntent();
        // The caller must put a CarInfoTab under "intent_bean"; the getters just below dereference
        // it directly.
        carInfoTab = (CarInfoTab) intent.getSerializableExtra("intent_bean");
        String brand =carInfoTab.getCarBrand_name() ;
        String series =carInfoTab.getCarSeries_name() ;
        String model = carInfoTab.getCarModel_name();
        String displacement = carInfoTab.getCar_displacement();
        String drive = carInfoTab.getCardriver();
        String change =carInfoTab.getChange() ;
        // Each view is written only when IsNull does not flag its value, so an absent value leaves
        // the view with whatever text the layout gives it.
        if(!IsNull.isNull(brand)){
            tvAddCheAcBrand.setText(brand);
        }
        if(!IsNull.isNull(series)){
            tvAddCheAcSerice.setText(series);
        }
        if(!IsNull.isNull(model)){
            tvAddCheAcModel.setText(model);
        }
        // Without braces, the if guards only the single setText statement that follows.
        if(!IsNull.isNull(displacement))
        tvAddCheAcPower.setText(displacement);
        if (!IsNull.isNull(drive)){
            tvAddCheAcDevice.setText(drive);
        }
        if (!IsNull.isNull(change)){
            tvAddCheAcGai.setText(change);
        }

    }

    private void InitListener() {
        // Each listener passes its own view and a prompt string, so the dialog result lands in the
        // field that was tapped.
        tvAddCheAcBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_brand),tvAddCheAcBrand);
            }
        });
        tvAddCheAcSerice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_serie),tvAddCheAcSerice);
            }
        });
        tvAddCheAcModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_model),tvAddCheAcModel);
            }
        });
        tvAddCheAcPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_power),tvAddCheAcPower);
            }
        });
        tvAddCheAcDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.input_drive_mode),tvAddCheAcDevice);
            }
        });
        tvAddCheAcGai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeContent(getString(R.string.change_info),tvAddCheAcGai);
            }
        });
        btnAddCheAcOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              AddCarToTable();
            }
        });
    }

    /**
     * Saves whatever the views currently show, whether it is the original value or an edited one.
     * Only the brand is checked. If the brand is empty, a toast is shown and nothing is saved, and
     * the screen stays open so the user can fix it.
     */
    private void AddCarToTable() {
        String brand = tvAddCheAcBrand.getText().toString();
        String serice = tvAddCheAcSerice.getText().toString();
        String model = tvAddCheAcModel.getText().toString();
        String power =tvAddCheAcPower.getText().toString();
        String device =tvAddCheAcDevice.getText().toString();
        String gai = tvAddCheAcGai.getText().toString();
        if (IsNull.isNull(brand)) {
            ToastUtil.showShort(this, getString(R.string.car_brand_name_cannot_empt));
        } else {
            // The keys name the table's columns. All six are always written, so a view left empty
            // overwrites its column with an empty string.
            ContentValues contentValue = new ContentValues();
             contentValue.put("CarBrand_name", brand);
            contentValue.put("CarSeries_name", serice);
            contentValue.put("CarModel_name", model);
            contentValue.put("car_displacement", power);
            contentValue.put("cardriver", device);
            contentValue.put("change", gai);
            // Reads the stored "USERNAME" preference, with "" as the fallback when none is stored.
            contentValue.put("user",SPUtils.getValue(this,"USERNAME",""));
            // Updates the row by the id of the record passed in, so no new row is created.
            TableOpration.update(CarInfoTab.class,contentValue,carInfoTab.getId());
            ToastUtil.showLong(this,"修改成功");
            // Closes the screen straight after the update and the success toast, without returning
            // a result to the caller.
            finish();
        }
    }

    /**
     * Builds a fresh dialog each time. The edit box is not prefilled with tv's current text. OK
     * copies the typed text into tv, and Cancel has no listener, so the dialog just closes and tv
     * is left unchanged.
     */
    private void writeContent(String title, final TextView tv) {
        groupView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_edittext, null);
        final  EditText editText = (EditText) groupView.findViewById(R.id.edtDialogContent);
        TextView textView = (TextView)groupView. findViewById(R.id.tvDialogTitle);
        textView.setText(title);
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setView(groupView)
                .setPositiveButton(getString(R.string.dl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                          String data =  editText.getText().toString();
                        // Even an empty entry is written, which blanks the view. For the brand
                        // field this makes the next save stop at the empty-brand check.
                        tv.setText(data);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.dl_cancel), null)
                .show();
    }
}
