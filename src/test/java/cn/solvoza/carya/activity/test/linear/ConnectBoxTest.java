/*
 * Checks the box connection and car choice that BaseActivity runs when a mode on the drag entrance
 * is tapped. connect() taps the first system mode, lets GpsBox answer the scan, checks that the
 * box is the only device listed and confirms it, then returns the scan dialog, which goes on to
 * show link and data status. Data shows as flowing only once box frames have arrived. Next needs
 * both a link and data; it then opens the car list, or offers the add screen when there is no car.
 * The chosen car and the link state end up in static fields of BaseActivity.
 */
package cn.solvoza.carya.activity.test.linear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.Frames;
import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.AddCheActivity;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.TableOpration;
import standin.GpsBox;

/** The box and car choice that every test entry runs (BaseActivity), from the drag test entry. */
public class ConnectBoxTest extends AppTest {

    /** Taps the first system mode, answers the scan with the box and confirms it in the list. */
    private Dialog connect(LineTestEntranceAc entry, GpsBox box) {
        ListView modes = (ListView) entry.findViewById(R.id.lvLineTestEntranceAcSystem);
        shadowOf(modes).performItemClick(0);
        // The tap opens the scan dialog, which is then the latest dialog.
        Dialog scan = ShadowDialog.getLatestDialog();
        // The box answers while the scan is open, and the device list must then hold exactly this
        // box.
        box.answerScan();
        ListView devices = (ListView) scan.findViewById(R.id.lvPgearDevice);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.linearChoosePgear).getVisibility());
        assertEquals(1, devices.getAdapter().getCount());
        // Builds row 0's view from the adapter to read the name it shows.
        TextView name = (TextView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.BlueToothDeviceAdapter_tv_name);
        assertEquals(GpsBox.NAME, name.getText().toString());
        scan.findViewById(R.id.tvChoosePgearOk).performClick();
        // Three seconds of main looper time let the connection steps finish before the status is
        // read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return scan;
    }

    @Test
    public void connectsTheBoxAndChoosesACar() {
        GpsBox box = new GpsBox(app);
        LineTestEntranceAc entry = Robolectric.buildActivity(LineTestEntranceAc.class).setup().get();
        Dialog scan = connect(entry, box);
        assertTrue(box.isConnected());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.linearDevicerStatuView).getVisibility());
        assertEquals(entry.getString(R.string.bluetooth_already_connect), text(scan, R.id.tvStatuConnect));
        // The link is up but no frames have arrived yet, so the data line still shows the error.
        assertEquals(entry.getString(R.string.pgear_data_interaction_error), text(scan, R.id.tvStatuData));

        // Two frames with times 0 and 1; going by the note in DragTest.play, a frame is only
        // handed on when the next one starts, so the second frame lets the first through.
        box.send(Frames.frame(0, 0, 31.2, 121.4));
        box.send(Frames.frame(0, 1, 31.2, 121.4));
        assertEquals(entry.getString(R.string.pgear_data_interaction_ok), text(scan, R.id.tvStatuData));
        scan.findViewById(R.id.tvStatuNext).performClick();
        ShadowLooper.idleMainLooper();

        // The seeded car is the only one, so the car list must have one row.
        CarInfoTab car = TableOpration.find(CarInfoTab.class).get(0);
        Dialog cars = ShadowDialog.getLatestDialog();
        ListView list = (ListView) cars.findViewById(R.id.lvChooseCar);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper();
        // Picking the car fills BaseActivity's static fields, whose values outlast this screen.
        assertEquals(car.getCarid(), BaseActivity.mCarUids);
        assertEquals(car.getCarBrand_name(), BaseActivity.mCarName);
        assertTrue(BaseActivity.isconnect);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.selectTestMode).getVisibility());
    }

    @Test
    public void withoutACarOffersToAddOne() {
        // Empties the car table so that Next finds no car.
        TableOpration.deleteAll(CarInfoTab.class);
        GpsBox box = new GpsBox(app);
        LineTestEntranceAc entry = Robolectric.buildActivity(LineTestEntranceAc.class).setup().get();
        Dialog scan = connect(entry, box);
        box.send(Frames.frame(0, 0, 31.2, 121.4));
        box.send(Frames.frame(0, 1, 31.2, 121.4));
        scan.findViewById(R.id.tvStatuNext).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(entry.getString(R.string.HasYetToAddVehicleInformation), ShadowToast.getTextOfLatestToast());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(entry.getString(R.string.whether_to_add_the_vehicles_now), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive answer must start the add screen from the entrance.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(AddCheActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nextNeedsTheLinkAndItsData() {
        GpsBox box = new GpsBox(app);
        LineTestEntranceAc entry = Robolectric.buildActivity(LineTestEntranceAc.class).setup().get();
        Dialog scan = connect(entry, box);
        // Before any frame arrives, Next is refused with the data error and the dialog stays open.
        scan.findViewById(R.id.tvStatuNext).performClick();
        assertEquals(entry.getString(R.string.pgear_data_interaction_error), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isShowing());

        box.send(Frames.frame(0, 0, 31.2, 121.4));
        box.send(Frames.frame(0, 1, 31.2, 121.4));
        // The link drops after data has flowed, and both status lines reset.
        box.switchOff();
        assertEquals(entry.getString(R.string.Bluetooth_has_been_disconnected), ShadowToast.getTextOfLatestToast());
        assertEquals(entry.getString(R.string.bluetooth_no_connect), text(scan, R.id.tvStatuConnect));
        assertEquals(entry.getString(R.string.pgear_data_interaction_error), text(scan, R.id.tvStatuData));
        // With the link gone, Next reports no connection instead of the data error.
        scan.findViewById(R.id.tvStatuNext).performClick();
        assertEquals(entry.getString(R.string.bluetooth_no_connect), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isShowing());
        assertEquals(false, BaseActivity.isconnect);
    }

    /**
     * Reads the text of one view of a dialog.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
