/*
 * Settings screen that shows the user's name, avatar and car count and opens the related screens.
 * initData takes the name from the first UserTab row, the avatar path from the my_head_photo
 * preference, and the car count from the number of CarInfoTab rows. Avatar changes run as a chain
 * of activity results: image selection returns a path, then ClipPhotoActivity returns the cropped
 * image path, which is shown, stored in preferences and written to the user row. Nickname edits
 * return through EditDialogActivity, and the map choice is kept in the boolean map_type
 * preference, where true means Google map.
 */
package cn.solvoza.carya.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.AboutCaryaActivity;
import cn.solvoza.carya.activity.ClipPhotoActivity;
import cn.solvoza.carya.activity.DisclaimerActivity;
import cn.solvoza.carya.activity.EditDialogActivity;
import cn.solvoza.carya.activity.FeedBackActivity;
import cn.solvoza.carya.activity.MyChekuAc;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.UserTab;
import cn.solvoza.carya.util.ActivityUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MultiImageHelp;
import cn.solvoza.carya.util.MyBitmap;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

import java.util.List;

public class SetFragment extends Fragment {
    private View view;
    private TextView tvMapType;
    private TextView tvFeedback;
    private TextView tvDisclaimer;
    private TextView tvAboutCarya;
    private String []updates;
    private String []ssMap;
    private TextView tvUserName;
    private TextView tvCarNum;
    private ImageView imgUserPhoto;

    /**
     * Final with constant initializers, so these count as constants and can serve as case labels
     * in onActivityResult.
     */
    private final int MultiImage=99;
    private final int ClipImage=100;
    private final int requestCodeNickName=98;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built only once; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fm_setting, null);
            // Order matters: index 0 is the photo option and index 1 the nickname option, matching
            // the which check in the name dialog.
            updates=new String[]{getString(R.string.update_headphoto),getString(R.string.update_nickname)};
            initView();
            initListener();
            initMap();
            initData();
        }
        return view;
    }

    private void initData() {
        List<UserTab> userTab = TableOpration.find(UserTab.class);
        // With no user row, the name text keeps its layout default.
        if (userTab.size()>0)
            tvUserName.setText(userTab.get(0).getName());
        String imagePath = SPUtils.getValue(getActivity(), "my_head_photo","");
        if(!IsNull.isNull(imagePath)){
            // Loading errors are caught and printed, leaving the default image in place.
            try {
                Bitmap bitmap = MyBitmap.getBitmap2SDK(imagePath);
                imgUserPhoto.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<CarInfoTab> carInfoTab = TableOpration.find(CarInfoTab.class);
        // The count is the number of CarInfoTab rows followed by the unit string; for example, 2
        // rows show 2 and then the unit.
        tvCarNum.setText(carInfoTab.size()+getString(R.string.car_num_unit));
    }

    private void initView() {
        tvMapType = (TextView) view.findViewById(R.id.tvMapType);
        tvFeedback= (TextView) view.findViewById(R.id.tvFeedback);
        tvDisclaimer= (TextView) view.findViewById(R.id.tvDisclaimer);
        tvAboutCarya= (TextView) view.findViewById(R.id.tvAboutCarya);
        tvUserName= (TextView) view.findViewById(R.id.tvUserName);
        tvCarNum= (TextView) view.findViewById(R.id.tvCarNum);
        imgUserPhoto= (ImageView) view.findViewById(R.id.imgUserPhoto);
        // Tapping the avatar goes straight to image selection, the same step as the first option
        // of the name dialog.
        imgUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhoto();
            }
        });
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.please_select))
                        .setSingleChoiceItems(updates, 0,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the tapped index in updates: 0 starts photo
                                        // selection, and any other index opens the nickname
                                        // editor.
                                        if (which==0){
                                            SelectPhoto();
                                        }else {
                                            SelectName();
                                        }
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(getString(R.string.dl_cancel), null).show();
            }
        });
    }
    private void initMap() {
        // A stored true shows the Google map text; a missing or false value shows the Gaode map
        // text.
        boolean mapType = SPUtils.getValue(getActivity(), "map_type",false);
        if (mapType) {
            tvMapType.setText(R.string.google_map);
        } else {
            tvMapType.setText(getResources().getString(R.string.gaode_map));
        }
        // The order here must match selectMapType, where index 0 stores true.
        ssMap = new String[]{getResources().getString(R.string.google_map), getResources().getString(R.string.gaode_map)};
    }
    private void initListener() {
        tvMapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMapType();
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBack();
            }
        });
        tvDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Disclaimer();
            }
        });
        tvAboutCarya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutCarya();
            }
        });
        tvCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(getActivity(), MyChekuAc.class);
            }
        });
    }

    private void FeedBack() {
        ActivityUtil.switchTo(getActivity(), FeedBackActivity.class);
    }
    private void Disclaimer() {
        ActivityUtil.switchTo(getActivity(), DisclaimerActivity.class);
    }
    private void AboutCarya() {
        ActivityUtil.switchTo(getActivity(), AboutCaryaActivity.class);
    }
    private void selectMapType() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.please_select))
                .setSingleChoiceItems(ssMap, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                tvMapType.setText(ssMap[which]);
                                // Index 0, Google map, stores true; index 1 stores false.
                                if (which==0){
                                    SPUtils.putValue(getActivity(),"map_type",true);
                                }else {
                                    SPUtils.putValue(getActivity(),"map_type",false);
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.dl_cancel), null).show();
    }

    private void SelectPhoto() {
        // The result comes back under request code MultiImage and is handled in onActivityResult.
        MultiImageHelp.selectImage(getActivity(), MultiImage, true, 1, 0);
    }

    private void SelectName() {
        Intent intent = new Intent(getActivity(), EditDialogActivity.class);
        intent.putExtra("title",getString(R.string.update_nickname));
        intent.putExtra("content",getString(R.string.update_nickname_prompt));
        intent.putExtra("hint",getString(R.string.update_nickname_hint));
        // The result arrives under requestCodeNickName, with the new name in the data extra.
        startActivityForResult(intent, requestCodeNickName);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.printInfo("time", "onActivityResult---------"+requestCode);
        switch (requestCode) {
            // Only an OK result counts. An empty name shows a toast and saves nothing; otherwise
            // the name goes to the label, the NAME preference and the user row's name column.
            case requestCodeNickName:
                if (resultCode== Activity.RESULT_OK){
                    String nickName = data.getStringExtra("data");
                    if (IsNull.isNull(nickName)){
                        ToastUtil.showShort(getActivity(),getString(R.string.UserNameCannotBeEmpty));
                        return;
                    }
                    tvUserName.setText(nickName);
                    SPUtils.putValue(getActivity(),"NAME",nickName);
                    UpdateUserTab("name",nickName);
                }
                break;
            // The result code is not checked here; any non-null intent carrying a select_result
            // path starts the cropping step, whose result returns as ClipImage.
            case MultiImage:
                if (data != null) {
                    String mPath = data.getStringExtra("select_result");
                    if (IsNull.isNull(mPath)){
                        ToastUtil.showShort(getActivity(),getString(R.string.MultiImageError));
                        return;
                    }
                    Intent in=new Intent(getActivity(),ClipPhotoActivity.class);
                    in.putExtra("path",mPath);
                    startActivityForResult(in,ClipImage);
                }
                break;
            case ClipImage:
                if (resultCode== Activity.RESULT_OK){
                    // The bitmap extra carries a file path, not image data; it is loaded for
                    // display, saved as my_head_photo and written to the user row's avatart
                    // column.
                    String mPath = data.getStringExtra("bitmap");
                    if (!IsNull.isNull(mPath)){
                        Bitmap bitmap = MyBitmap.getBitmap2SDK(mPath);
                        SPUtils.putValue(getActivity(),"my_head_photo",mPath);
                        imgUserPhoto.setImageBitmap(bitmap);
                        UpdateUserTab("avatart",mPath);
                    }
                }
                break;
        }
    }

    /**
     * Writes one column of the first user row; with no user row it writes nothing.
     */
    private void UpdateUserTab(String key, String value) {
        // key is used as the column name, and only the first row is updated, by its id.
        List<UserTab> userTabs = TableOpration.find(UserTab.class);
        if (userTabs.size()==0)
            return;
        ContentValues contentValues=new ContentValues();
        contentValues.put(key,value);
        TableOpration.update(UserTab.class,contentValues,userTabs.get(0).getId());
    }
}
