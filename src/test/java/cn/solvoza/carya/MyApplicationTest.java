/*
 * Checks what a fresh start of MyApplication writes: seven system test modes with 0-100km/h first,
 * one user whose phone equals the saved USERNAME, one default car, three track files whose text
 * contains races, and the video folder. Calling onCreate again on the same app must leave every
 * row count unchanged, so the seeding must not run twice.
 */
package cn.solvoza.carya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Test;

import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.UserTab;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;

public class MyApplicationTest extends AppTest {

    @Test
    public void firstStartWritesModesUserCarAndTracksAndSecondStartAddsNothing() {
        // Counts only rows whose type is system; the later recount at 408 includes every type.
        List<CustomLineTestTab> modes = TableOpration.find(CustomLineTestTab.class, "type=?", "system");
        assertEquals(7, modes.size());
        assertEquals("0-100km/h", modes.get(0).getMode());
        List<UserTab> users = TableOpration.find(UserTab.class);
        assertEquals(1, users.size());
        assertEquals(users.get(0).getPhone(), SPUtils.getValue(app, "USERNAME", ""));
        List<CarInfoTab> cars = TableOpration.find(CarInfoTab.class);
        assertEquals(1, cars.size());
        assertEquals(app.getString(R.string.user_default_car), cars.get(0).getCarBrand_name());
        for (String name : new String[]{"track_profession", "track_kadin", "track_custom"}) {
            File file = new File("/mnt/sdcard/data/data/cn/carya/track/" + name + ".txt");
            // Only checks that each file's text contains the races key, not its full content.
            assertTrue(FileHelp.readFileSdcardFile(file.getPath()).contains("\"races\""));
        }
        // the folder the video test screens write their runs to
        assertTrue(new File(Environment.getExternalStorageDirectory(), "data/data/cn/carya/oo").isDirectory());

        // Second start in the same process and database as the first.
        app.onCreate();
        // Counts every mode row of any type, so any extra row, system or not, fails the check.
        assertEquals(7, TableOpration.find(CustomLineTestTab.class).size());
        assertEquals(1, TableOpration.find(UserTab.class).size());
        assertEquals(1, TableOpration.find(CarInfoTab.class).size());
    }
}
