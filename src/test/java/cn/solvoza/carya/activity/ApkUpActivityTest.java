/*
 * Runs the update path against local servers: the server offers version 99 with a 300 KB random
 * apk, the main screen's offer dialog is accepted, and the intent it starts is fed to
 * ApkUpActivity. The test waits for the install intent, then checks that the old apk in APP_lite
 * is gone, the saved file matches byte for byte, progress reads 100%, and the file was fetched
 * exactly once.
 */
package cn.solvoza.carya.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.R;
import cn.solvoza.carya.util.AppUtil;
import standin.Servers;

/** The update's second half: the main screen's OK opens ApkUpActivity, which downloads and installs. */
public class ApkUpActivityTest extends AppTest {

    @Test
    public void downloadsTheApkAndStartsTheInstall() throws Exception {
        Servers servers = servers();
        byte[] apk = new byte[300 * 1024];
        // A fixed seed makes the content repeatable, and random bytes expose any truncation or
        // reordering in the saved copy.
        new Random(7).nextBytes(apk);
        servers.apk = apk;
        servers.version = "99";
        File dir = new File(Environment.getExternalStorageDirectory(), "APP_lite");
        dir.mkdirs();
        File old = new File(dir, "carya0.9.apk");
        // A leftover apk under another version name; once the screen is set up, it must no longer
        // exist.
        Files.write(old.toPath(), new byte[]{1, 2, 3});

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Removes the started intent from the queue; its url extra must be the server base plus
        // carya.apk.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(servers.base() + "carya.apk", open.getStringExtra("url"));

        ApkUpActivity screen = Robolectric.buildActivity(ApkUpActivity.class, open).setup().get();
        // Checked right after setup, before the download is waited for.
        assertFalse(old.exists());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        // The saved name uses the installed app's version name, not the offered 99.
        File target = new File(dir, "carya" + AppUtil.getAppVersionName(screen) + ".apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + target.getPath(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals("100%", ((TextView) screen.findViewById(R.id.apk_number)).getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.apk_progressBar2)).getProgress());
        assertEquals(1, servers.received("carya.apk").size());
    }
}
