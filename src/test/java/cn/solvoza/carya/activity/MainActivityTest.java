/*
 * Drives the main screen through Robolectric, where launch() from AppTest starts it against the
 * local servers and their version field decides whether an update dialog appears at start. The
 * tests check that the bottom tabs change the toolbar title, the selected state and the visible
 * fragment together. They also check that server version "2" brings up the track list prompt while
 * "1" does not, and that Back asks for confirmation before the screen finishes.
 */
package cn.solvoza.carya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.R;
import cn.solvoza.carya.fragment.SetFragment;
import cn.solvoza.carya.fragment.SouceFragment;
import cn.solvoza.carya.fragment.SpeedFragment;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnTheSpeedTabAndSwitchesTabs() throws Exception {
        // Version "1" brings no update dialog (see the next test), so nothing covers the tabs when
        // the screen opens.
        servers().version = "1";
        MainActivity main = launch();
        TextView title = (TextView) main.findViewById(R.id.toolbar_title);
        assertEquals(main.getString(R.string.Please_select_a_test_mode), title.getText().toString());
        assertTrue(main.findViewById(R.id.tvSpeed).isSelected());
        assertTrue(fragment(main, SpeedFragment.class).isVisible());

        main.findViewById(R.id.tvSouce).performClick();
        // The tab change commits its fragment transaction through the main looper, so the looper
        // must be idled before visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.my_souce), title.getText().toString());
        assertTrue(fragment(main, SouceFragment.class).isVisible());
        assertFalse(fragment(main, SpeedFragment.class).isVisible());

        main.findViewById(R.id.tvSetting).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(main, SetFragment.class).isVisible());
        assertTrue(main.findViewById(R.id.tvSetting).isSelected());
        assertFalse(main.findViewById(R.id.tvSouce).isSelected());
    }

    @Test
    public void newerServerVersionOffersTheUpdateAndEqualOneDoesNot() throws Exception {
        servers().version = "2";
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("New track list"));

        // Clears the dialog left by the first launch, which the null check below would otherwise
        // find.
        ShadowAlertDialog.reset();
        servers().version = "1";
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity main = launch();
        // Drops any dialog shown during launch, so the latest dialog afterwards can only come from
        // the Back press.
        ShadowAlertDialog.reset();
        // Both halves of the press are sent, down then up, as a real key press does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs on the main looper, so the screen only shows as
        // finishing after the looper is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first fragment of the type among the support manager's top-level fragments;
     * nested fragments are not searched, and a missing one fails the test.
     */
    private static <T> T fragment(MainActivity main, Class<T> type) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not added");
    }
}
