/*
 * Drives the linear-test settings screens: settings() opens them from the entrance, and each test
 * adds modes or groups through the add screens, submits with complete(), comes back with back()
 * and checks both the list row counts and the rows saved through TableOpration. Custom modes and
 * groups are read back from the database, and group membership straight from the join table by
 * members(). Tests that need an existing custom mode or group create it first with customMode() or
 * group(), before any screen opens. Validation is checked by reading the toast that each submit
 * leaves.
 */
package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.tablemanager.Connector;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.util.TableOpration;

public class LineCustomSettingAcTest extends DragTest {

    /**
     * Taps the settings icon on a fresh entrance screen and returns the settings screen that this
     * tap started.
     */
    private LineCustomSettingAc settings() throws Exception {
        LineTestEntranceAc entrance = entrance();
        entrance.findViewById(R.id.imgLineTestEntranceAcSet).performClick();
        return next(entrance, LineCustomSettingAc.class);
    }

    /**
     * Replaces the whole text of the field, so an empty string clears it.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String complete(Activity screen) {
        // Clearing first makes the returned text belong to this submit alone, not to a toast left
        // by an earlier step.
        ShadowToast.reset();
        screen.findViewById(R.id.toolbar_subtitle).performClick();
        // Tapping the toolbar subtitle submits the screen; the looper is idled so posted work and
        // the toast run before the text is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts adapter items, not child views, so rows that are not laid out still count.
     */
    private static int rows(Activity screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    /**
     * Opens the slot's choice dialog and clicks the item whose position equals the index of the
     * named mode in the full table, so it relies on the dialog listing every mode in table order;
     * nothing is clicked if no name matches.
     */
    private static void pick(Activity screen, int slot, String mode) {
        screen.findViewById(slot).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CustomLineTestTab> all = TableOpration.find(CustomLineTestTab.class);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getName().equals(mode)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void definesASpeedModeAndADistanceMode() throws Exception {
        LineCustomSettingAc settings = settings();
        settings.findViewById(R.id.imgLineCustomSettingAcCustom).performClick();
        AddLineCustomTestModelAc add = next(settings, AddLineCustomTestModelAc.class);
        // Start 20 and end 80 give a speed mode whose name is built from the two values, checked
        // below.
        type(add, R.id.edtAddLineCustomTestModelStartSpeed, "20");
        type(add, R.id.edtAddLineCustomTestModelEndSpeed, "80");
        assertEquals(add.getString(R.string.OperationSucees), complete(add));
        settings = (LineCustomSettingAc) back();
        assertEquals(1, rows(settings, R.id.lvLineCustomSettingAcCustom));

        settings.findViewById(R.id.imgLineCustomSettingAcCustom).performClick();
        add = next(settings, AddLineCustomTestModelAc.class);
        // Tapping the distance image switches the form to distance entry, which enables the
        // distance field.
        add.findViewById(R.id.imgAddLineCustomTestModelDistance).performClick();
        assertTrue(add.findViewById(R.id.edtAddLineCustomTestModelEndDistance).isEnabled());
        type(add, R.id.edtAddLineCustomTestModelEndDistance, "300");
        assertEquals(add.getString(R.string.OperationSucees), complete(add));
        settings = (LineCustomSettingAc) back();
        assertEquals(2, rows(settings, R.id.lvLineCustomSettingAcCustom));

        // Rows come back in id order, so index 0 is the speed mode added first.
        List<CustomLineTestTab> customs = TableOpration.find(CustomLineTestTab.class, "type=?", "custom");
        assertEquals("20-80km/h", customs.get(0).getName());
        assertEquals("speed_up", customs.get(0).getMode());
        assertEquals(80, customs.get(0).getEndspeed());
        assertEquals("0-300m", customs.get(1).getName());
        assertEquals("distance", customs.get(1).getMode());
        assertEquals(300, customs.get(1).getDistance());
        settings.finish();
        // Finishing settings returns to the entrance, whose custom list then also holds both new
        // modes.
        LineTestEntranceAc entrance = (LineTestEntranceAc) back();
        assertEquals(2, rows(entrance, R.id.lvLineTestEntranceAcCustom));
    }

    @Test
    public void definesAGroupOfTwoModes() throws Exception {
        // The 20-80 mode is stored before the screens open so the group dialog can offer it.
        customMode("20-80km/h", "speed_up", 20, 80, 0);
        LineCustomSettingAc settings = settings();
        settings.findViewById(R.id.imgLineCustomSettingAcMajor).performClick();
        AddLineMajorCustomTestModelAc add = next(settings, AddLineMajorCustomTestModelAc.class);
        type(add, R.id.edtAddLineMajorCustomTestName, "mine");
        // Both slots must hold different modes, or the screen refuses the second, as the
        // validation test shows.
        pick(add, R.id.tvAddLineMajorCustomTestOne, "0-100km/h");
        pick(add, R.id.tvAddLineMajorCustomTestTwo, "20-80km/h");
        assertEquals("20-80km/h", ((TextView) add.findViewById(R.id.tvAddLineMajorCustomTestTwo)).getText().toString());
        assertEquals(add.getString(R.string.OperationSucees), complete(add));
        settings = (LineCustomSettingAc) back();
        assertEquals(1, rows(settings, R.id.lvLineCustomSettingAcMajor));

        MajorLineModleGroupTab group = TableOpration.find(MajorLineModleGroupTab.class).get(0);
        assertEquals("mine", group.getName());
        // The description joins the member names in slot order, each followed by a comma.
        assertTrue(group.getIntrodu().contains("0-100km/h,20-80km/h,"));
        // Ids 1 and 8: 0-100km/h is the first table row, and the custom mode comes after the seven
        // system modes.
        assertEquals(Arrays.asList(1, 8), members(group.getId()));
    }

    @Test
    public void deletesAModeAndAGroup() throws Exception {
        CustomLineTestTab custom = customMode("20-80km/h", "speed_up", 20, 80, 0);
        // The group holds the first system mode and the custom one, so deleting the custom mode
        // shows up in the join table.
        MajorLineModleGroupTab group = group("mine", TableOpration.find(CustomLineTestTab.class).get(0), custom);
        LineCustomSettingAc settings = settings();

        // Clicking a row asks for confirmation; ok() presses the dialog's positive button.
        click((ListView) settings.findViewById(R.id.lvLineCustomSettingAcCustom), 0);
        ok();
        assertEquals(0, rows(settings, R.id.lvLineCustomSettingAcCustom));
        // Deleting the mode removes its join row but keeps the group and its other member, id 1.
        assertEquals(Arrays.asList(1), members(group.getId()));

        click((ListView) settings.findViewById(R.id.lvLineCustomSettingAcMajor), 0);
        ok();
        assertEquals(0, rows(settings, R.id.lvLineCustomSettingAcMajor));
        assertEquals(0, TableOpration.find(MajorLineModleGroupTab.class).size());
        // Deleting the group removes only the group; the seven system modes are still there.
        assertEquals(7, TableOpration.find(CustomLineTestTab.class).size());
    }

    @Test
    public void modesAndGroupsAreCheckedBeforeTheyAreSaved() throws Exception {
        customMode("20-80km/h", "speed_up", 20, 80, 0);
        LineCustomSettingAc settings = settings();
        settings.findViewById(R.id.imgLineCustomSettingAcCustom).performClick();
        AddLineCustomTestModelAc add = next(settings, AddLineCustomTestModelAc.class);
        // Each case is start, end and the name of the expected toast string: blank or 25 is not a
        // multiple of 10, equal ends are refused, 0-100, 100-0 and 60-160 are system modes, and
        // 20-80 already exists from customMode.
        String[][] speeds = {{"", "80", "startspeed_and_endspeed_must_is_10_multiple"}, {"25", "80", "startspeed_and_endspeed_must_is_10_multiple"}, {"80", "80", "start_end_speed_cannot_equal"},
                {"0", "100", "cannot_add_system_mode"}, {"100", "0", "cannot_add_system_mode"}, {"60", "160", "cannot_add_system_mode"},
                {"20", "80", "custom_tab_already_this_testmodel"}};
        for (String[] c : speeds) {
            type(add, R.id.edtAddLineCustomTestModelStartSpeed, c[0]);
            type(add, R.id.edtAddLineCustomTestModelEndSpeed, c[1]);
            // No case saves, so the same add screen serves every case; the assertion message names
            // the failing pair.
            assertEquals(c[0] + "-" + c[1], string(add, c[2]), complete(add));
        }
        add.findViewById(R.id.imgAddLineCustomTestModelDistance).performClick();
        // Distance cases: blank or 175 is not a multiple of 50, 0 is refused, and 200 and 400 are
        // system distances.
        String[][] distances = {{"", "custom_distance_must_is_50_multiple"}, {"175", "custom_distance_must_is_50_multiple"}, {"0", "test_distance_cannot_0"},
                {"200", "cannot_add_system_mode"}, {"400", "cannot_add_system_mode"}};
        for (String[] c : distances) {
            type(add, R.id.edtAddLineCustomTestModelEndDistance, c[0]);
            assertEquals(c[0], string(add, c[1]), complete(add));
        }
        // Every case failed, so the screen was never closed.
        assertFalse(add.isFinishing());
        // braking from 80 to 20 is a speed-down mode
        add.findViewById(R.id.imgAddLineCustomTestModelSpeed).performClick();
        // The speed image tapped just above leaves distance entry; the saved row is then found by
        // its derived name 80-20km/h.
        type(add, R.id.edtAddLineCustomTestModelStartSpeed, "80");
        type(add, R.id.edtAddLineCustomTestModelEndSpeed, "20");
        complete(add);
        assertEquals("speed_down", TableOpration.find(CustomLineTestTab.class, "name=?", "80-20km/h").get(0).getMode());
        settings = (LineCustomSettingAc) back();

        settings.findViewById(R.id.imgLineCustomSettingAcMajor).performClick();
        AddLineMajorCustomTestModelAc group = next(settings, AddLineMajorCustomTestModelAc.class);
        // The name is checked before the slots: blank first, then more than four characters
        // ("fives" has five).
        type(group, R.id.edtAddLineMajorCustomTestName, "");
        assertEquals(group.getString(R.string.please_write_mode_name), complete(group));
        type(group, R.id.edtAddLineMajorCustomTestName, "fives");
        assertEquals(group.getString(R.string.mode_name_cannot_more_than_four), complete(group));
        type(group, R.id.edtAddLineMajorCustomTestName, "mine");
        pick(group, R.id.tvAddLineMajorCustomTestOne, "0-100km/h");
        // One filled slot is not enough to save a group.
        assertEquals(group.getString(R.string.major_mode_least_add_two_custommode), complete(group));
        // pick() does not clear toasts, so they are cleared here to read only the toast from
        // choosing the same mode twice.
        ShadowToast.reset();
        pick(group, R.id.tvAddLineMajorCustomTestTwo, "0-100km/h");
        assertEquals(group.getString(R.string.cannot_add_the_same_mode), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts left a group behind.
        assertEquals(0, TableOpration.find(MajorLineModleGroupTab.class).size());
    }

    private static void ok() {
        // Presses the positive button of the latest dialog and idles the looper so the deletion
        // and the list refresh finish before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String string(Activity screen, String name) {
        // Resolves a string resource by its name in the app package; a name with no such resource
        // makes getString throw.
        return screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
    }

    /** Ids of the modes joined to the group, from the join table. */
    private static List<Integer> members(int group) {
        List<Integer> ids = new ArrayList<>();
        // Orders by mode id so the result can be compared with a fixed list; the group id is
        // passed as text because query takes string arguments.
        Cursor c = Connector.getDatabase().query("customlinetesttab_majorlinemodlegrouptab", null,
                "majorlinemodlegrouptab_id=?", new String[]{"" + group}, null, null, "customlinetesttab_id");
        while (c.moveToNext()) {
            ids.add(c.getInt(c.getColumnIndex("customlinetesttab_id")));
        }
        // Closes the cursor once every row has been read.
        c.close();
        return ids;
    }
}
