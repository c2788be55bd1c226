package cn.solvoza.carya;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.activity.BaseActivity;

/**
 * Base of the app's tests: a fresh application (Robolectric gives each test one) with the
 * static state that the app keeps across screens reset, as after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApplication app;

    @Before
    public void restart() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        BaseActivity.isconnect = false;
        BaseActivity.mCarUids = "";
        BaseActivity.mCarName = "testCar";
        BaseActivity.googleServiceFlag = true;
        MyApplication.list.clear();
    }

    @After
    public void dropSubscribers() throws Exception {
        // the screens of this test stay registered on the default bus; a new process has none
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers from servers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
