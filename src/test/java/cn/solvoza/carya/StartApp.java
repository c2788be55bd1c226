/*
 * A runnable entry, not a unit check. It starts MyApplication with local Servers and a GpsBox,
 * finds the LAUNCHER activity through the package manager, waits for the first server request,
 * then prints the visible texts before each of three tab clicks and saves a drawn screenshot.
 * Native graphics mode and the fixed qualifiers, 360x640 dp at xxhdpi, make the drawing real
 * pixels of a fixed size. Output goes to standard out only; with no assertions, it fails only on
 * an exception.
 */
package cn.solvoza.carya;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.util.TableOpration;
import standin.GpsBox;
import standin.Servers;

/**
 * The start command (README): with the Bluetooth box and server stand-ins running, creates
 * MyApplication, launches the manifest's LAUNCHER activity, prints the texts each of its tabs
 * shows and saves a screenshot to target/start.png.
 * Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", application = MyApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Servers servers = new Servers().point();
        // Created with the application and not kept; nothing below uses a reference to it.
        new GpsBox(app);
        System.out.println("Application started: " + app.getClass().getName());
        System.out.println("  system test modes: " + TableOpration.find(CustomLineTestTab.class).size());
        System.out.println("  cars: " + TableOpration.find(CarInfoTab.class).size());
        // setPackage limits resolution to this app, and the first match found is taken as the
        // launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Polls up to 100 times at 20 ms, about 2 s, for any recorded request, then continues even
        // if none came. This reads the received field, not the received(path) method.
        for (int i = 0; i < 100 && servers.received.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Extra time plus an idle so the answer's handling on the main looper runs before the
        // texts are read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Version check answered: " + servers.received.size() + " request(s)");
        // Texts are printed before each click, so the first printout is the starting tab and the
        // last click's result appears only in the screenshot.
        for (int tab : new int[]{R.id.tvSouce, R.id.tvSetting, R.id.tvSpeed}) {
            System.out.println("Texts on the screen:");
            printTexts(root);
            activity.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Measures and lays out at the decor's current size before drawing, so views changed by
        // the clicks have fresh bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory; if the target folder is missing,
        // FileOutputStream throws.
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
        servers.stop();
    }

    /**
     * Depth first: an invisible or gone view hides its whole subtree, and any TextView subclass
     * with non-empty text, such as a Button, is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
