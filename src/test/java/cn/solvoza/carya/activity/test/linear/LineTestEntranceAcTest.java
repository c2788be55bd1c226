/*
 * Checks the entrance screen: it lists the seven system modes, the custom modes and the groups,
 * and it routes a chosen row to the matching test screen with the mode in the intent. The first
 * choice goes through chooseWithBox(), after which BaseActivity.isconnect is set, so later taps
 * skip that step. The run uses a phone-sized configuration and native graphics so that list
 * heights follow the wrapped text.
 */
package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.util.TableOpration;

public class LineTestEntranceAcTest extends DragTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so rows wrap as on a phone
    public void listsTheModesAndStartsTheChosenTestAfterTheBoxAndCar() throws Exception {
        CustomLineTestTab custom = customMode("20-80km/h", "speed_up", 20, 80, 0);
        // The group is built from the custom mode and the first system row, so it has a stored id
        // to compare with the extra below.
        MajorLineModleGroupTab group = group("mine", custom, TableOpration.find(CustomLineTestTab.class).get(0));

        LineTestEntranceAc entrance = entrance();
        ListView system = (ListView) entrance.findViewById(R.id.lvLineTestEntranceAcSystem);
        ListView customs = (ListView) entrance.findViewById(R.id.lvLineTestEntranceAcCustom);
        ListView groups = (ListView) entrance.findViewById(R.id.lvLineTestEntranceAcMajor);
        assertEquals(7, system.getAdapter().getCount());
        // on first open the list is as tall as all its rows, the wrapped ones too
        ShadowLooper.idleMainLooper();
        assertEquals(7, system.getChildCount());
        assertTrue(system.getChildAt(6).getBottom() <= system.getHeight());
        assertEquals("20-80km/h", ((CustomLineTestTab) customs.getAdapter().getItem(0)).getName());
        assertEquals("mine", ((MajorLineModleGroupTab) groups.getAdapter().getItem(0)).getName());

        // a system row: box, car, then the Normal/Video panel; Normal opens the system test
        chooseWithBox(system, 0);
        View panel = entrance.findViewById(R.id.selectTestMode);
        assertEquals(View.VISIBLE, panel.getVisibility());
        entrance.findViewById(R.id.btnNormal).performClick();
        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(Linear2ModeActivity.class.getName(), started.getComponent().getClassName());
        // System row 0 is 0-100km/h, passed by name in the MODE extra along with the chosen car
        // id.
        assertEquals("0-100km/h", started.getStringExtra("MODE"));
        assertEquals(BaseActivity.mCarUids, started.getStringExtra("mCarUid"));
        // Starting the test hides the panel again.
        assertEquals(View.GONE, panel.getVisibility());

        // connected with a car: a custom row shows the panel at once, a group row starts its test
        click(customs, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        entrance.findViewById(R.id.btnNormal).performClick();
        started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(LineCustomTestAc.class.getName(), started.getComponent().getClassName());
        // Custom and group rows send the whole table object as a serializable extra, so the test
        // compares the name and the id rather than the instance.
        assertEquals("20-80km/h", ((CustomLineTestTab) started.getSerializableExtra("intent_bean")).getName());
        click(groups, 0);
        // A group row has no Normal/Video choice; the click alone starts the group test.
        started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(LinearMajorCustomTestAc.class.getName(), started.getComponent().getClassName());
        assertEquals(group.getId(), ((MajorLineModleGroupTab) started.getSerializableExtra("intent_bean")).getId());
        assertTrue(BaseActivity.isconnect);
    }
}
