/*
 * Robolectric tests that drive the settings tab of the main screen by clicks and check the views,
 * the SPUtils preferences and the TableOpration tables. Setup builds MainActivity, waits for the
 * startup version check to reach the test servers, then switches to the settings tab. A screen
 * started for a result is built with next, which stores its request in lastRequest, and its result
 * is delivered with handBack. So each handBack must follow the next call for the same screen.
 * Dialog choices go through ShadowAlertDialog's latest dialog.
 */
package cn.solvoza.carya.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.AboutCaryaActivity;
import cn.solvoza.carya.activity.ClipPhotoActivity;
import cn.solvoza.carya.activity.DisclaimerActivity;
import cn.solvoza.carya.activity.EditDialogActivity;
import cn.solvoza.carya.activity.FeedBackActivity;
import cn.solvoza.carya.activity.MainActivity;
import cn.solvoza.carya.activity.MyChekuAc;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.UserTab;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import me.multi_image_selector.MultiImageSelectorActivity;

/** The settings tab (SetFragment) inside the main screen, which hands results on to it. */
public class SetFragmentTest extends AppTest {
    private MainActivity main;
    /**
     * Request intent of the last screen run by next. receiveResult in handBack pairs the result
     * with this request, so it must belong to the screen being handed back.
     */
    private Intent lastRequest;

    @Before
    public void openSettings() throws Exception {
        servers();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until a check_version_android request has been recorded, so the tests start after
        // that startup call has gone out.
        waitFor(() -> !servers().received("check_version_android").isEmpty());
        main.findViewById(R.id.tvSetting).performClick();
        // Runs the work the tab click posted to the main looper, so the settings views exist
        // before the tests look them up.
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result of a screen the main screen started back to it, as Android does. */
    private void handBack(Activity screen) {
        // Sends the screen's result code and data to main, then idles the looper so the UI updates
        // they post are done before any assertion.
        shadowOf(main).receiveResult(lastRequest, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Runs the screen the main screen started for a result. */
    private <T extends Activity> T next(Class<T> type) {
        // Takes the next for-result start off the shadow's queue; the assertion fails if another
        // screen was started.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        lastRequest = started.intent;
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private EditDialogActivity editName() {
        main.findViewById(R.id.tvUserName).performClick();
        // Item 1 of the dialog opened by the name click leads to the edit screen that next
        // expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        return next(EditDialogActivity.class);
    }

    @Test
    public void changesTheNickname() {
        EditDialogActivity edit = editName();
        assertEquals(main.getString(R.string.update_nickname), edit.getToolbarTitle().getText().toString());
        assertEquals(main.getString(R.string.update_nickname_prompt), ((TextView) edit.findViewById(R.id.tvEditDialogContent)).getText().toString());
        assertEquals(main.getString(R.string.update_nickname_hint), ((EditText) edit.findViewById(R.id.edtEditDialog)).getHint().toString());
        ((EditText) edit.findViewById(R.id.edtEditDialog)).setText("Lin");
        edit.findViewById(R.id.btnEditDialogOk).performClick();
        handBack(edit);

        assertEquals("Lin", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Lin", SPUtils.getValue(main, "NAME", ""));
        assertEquals("Lin", TableOpration.find(UserTab.class).get(0).getName());

        // Second round leaves the field empty, so the result must be rejected with a toast.
        edit = editName();
        edit.findViewById(R.id.btnEditDialogOk).performClick();
        // Clearing toasts here means the count below covers only the handling of this result.
        ShadowToast.reset();
        handBack(edit);
        assertEquals(main.getString(R.string.UserNameCannotBeEmpty), ShadowToast.getTextOfLatestToast());
        // the result reaches the settings once
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Lin", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Lin", TableOpration.find(UserTab.class).get(0).getName());
    }

    @Test
    public void setsTheAvatar() throws Exception {
        // Writes a 64x48 red JPEG into the public DCIM folder so the picker has a photo to list.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = new File(dcim, "face.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        main.findViewById(R.id.imgUserPhoto).performClick();
        MultiImageSelectorActivity picker = next(MultiImageSelectorActivity.class);
        // pick taps the photo and returns the picker, whose result is then handed to main, which
        // should start the clip screen next.
        handBack(pick(picker, photo));

        ClipPhotoActivity clip = next(ClipPhotoActivity.class);
        // The clip request carries the chosen file's absolute path under the "path" extra.
        assertEquals(photo.getAbsolutePath(), lastRequest.getStringExtra("path"));
        clip.findViewById(R.id.toolbar_right_image).performClick();
        handBack(clip);

        // The clipped avatar's path is read from the "my_head_photo" preference. It must name a
        // non-empty file and match the avatar stored in UserTab.
        String saved = SPUtils.getValue(main, "my_head_photo", "");
        assertTrue(new File(saved).length() > 0);
        assertEquals(saved, TableOpration.find(UserTab.class).get(0).getAvatart());
        ImageView shown = (ImageView) main.findViewById(R.id.imgUserPhoto);
        Bitmap face = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertTrue(face.getWidth() > 0);
        // The source is 64x48, so equal sides show that the shown avatar was clipped to a square.
        assertEquals(face.getWidth(), face.getHeight());
    }

    /** Taps the photo in the picker's list. */
    private static Activity pick(MultiImageSelectorActivity picker, File photo) {
        // The picker's list is taken as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            // List items are compared as path strings. Every matching position is clicked; if none
            // matches, the picker is returned with no selection.
            if (photo.getAbsolutePath().equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        return picker;
    }

    @Test
    public void opensTheGarageAndDeletesACar() {
        TextView count = (TextView) main.findViewById(R.id.tvCarNum);
        // Label "1" plus the unit string means one car already exists when the test starts.
        assertEquals("1" + main.getString(R.string.car_num_unit), count.getText().toString());
        count.performClick();
        // The garage is started without a result, so the plain started-activity queue is read.
        Intent started = shadowOf(main).getNextStartedActivity();
        MyChekuAc garage = Robolectric.buildActivity(MyChekuAc.class, started).setup().get();
        ListView cars = (ListView) garage.findViewById(R.id.listView);
        assertEquals(1, cars.getAdapter().getCount());

        // Calls the long-click listener directly for position 0, with a null view.
        cars.getOnItemLongClickListener().onItemLongClick(cars, null, 0, 0);
        // Item 0 of the long-click menu opens a confirmation, which then becomes the latest
        // dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.car_delete_tishi), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming and idling, both the CarInfoTab table and the list adapter must be
        // empty.
        ShadowLooper.idleMainLooper();
        assertTrue(TableOpration.find(CarInfoTab.class).isEmpty());
        assertEquals(0, cars.getAdapter().getCount());
    }

    @Test
    public void opensFeedbackDisclaimerAndAbout() {
        main.findViewById(R.id.tvFeedback).performClick();
        // Each click's intent is read before the next click, because getNextStartedActivity takes
        // started intents in order.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tvDisclaimer).performClick();
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.disclaimer), disclaimer.getToolbarTitle().getText().toString());
        assertEquals(main.getString(R.string.label_disclaimer_content), ((TextView) disclaimer.findViewById(R.id.tvContent)).getText().toString());
        main.findViewById(R.id.tvAboutCarya).performClick();
        AboutCaryaActivity about = Robolectric.buildActivity(AboutCaryaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.about_carya), about.getToolbarTitle().getText().toString());
        assertEquals(main.getString(R.string.label_about_content), ((TextView) about.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void choosesTheMapType() {
        TextView type = (TextView) main.findViewById(R.id.tvMapType);
        // The map type label starts at gaode_map.
        assertEquals(main.getString(R.string.gaode_map), type.getText().toString());
        type.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 stores true under "map_type" and shows google_map. The default passed here is the
        // opposite of the expected value, so a missing key fails the assertion.
        assertTrue(SPUtils.getValue(main, "map_type", false));
        assertEquals(main.getString(R.string.google_map), type.getText().toString());
        type.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 stores false and restores the gaode_map label. The default is again the opposite
        // value.
        assertFalse(SPUtils.getValue(main, "map_type", true));
        assertEquals(main.getString(R.string.gaode_map), type.getText().toString());
    }
}
