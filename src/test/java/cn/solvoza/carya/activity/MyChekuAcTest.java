/*
 * Works the garage list and its add and edit screens against the car table, which AppTest seeds
 * with one car. enter() taps a field row, types into the input dialog the tap opens and confirms
 * it, so every field goes through the same dialog a user would use. A save without a brand must
 * show a toast, keep the screen open and leave the table unchanged. A full save must finish the
 * screen and either add one row or update the existing row in place.
 */
package cn.solvoza.carya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;

/** The garage (MyChekuAc) with its add (AddCheActivity) and edit (UpCheInfoActivity) screens. */
public class MyChekuAcTest extends AppTest {

    /** Taps a field row and types the text into its input dialog. */
    private static void enter(Activity screen, int row, String text) {
        // The row's click opens the input dialog, which then becomes the latest alert dialog.
        screen.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtDialogContent)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work that the confirm handler posted before the next field or button is
        // touched.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsACarWithItsBrand() {
        ActivityController<MyChekuAc> garage = Robolectric.buildActivity(MyChekuAc.class).setup();
        garage.get().findViewById(R.id.btnMyChekuAcAddCar).performClick();
        // next() returns the activity that the garage started from the add button.
        AddCheActivity add = next(garage.get(), AddCheActivity.class);

        enter(add, R.id.tvAddCheAcSerice, "Elise");
        // Only the series has been filled, so the save must be refused because the brand is empty.
        add.findViewById(R.id.btnAddCheAcOk).performClick();
        assertEquals(add.getString(R.string.car_brand_name_cannot_empt), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The table still holds only the seeded car, so the refused save wrote nothing.
        assertEquals(1, TableOpration.find(CarInfoTab.class).size());

        enter(add, R.id.tvAddCheAcBrand, "Lotus");
        enter(add, R.id.tvAddCheAcPower, "1.8");
        add.findViewById(R.id.btnAddCheAcOk).performClick();
        assertEquals(add.getString(R.string.add_car_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<CarInfoTab> cars = TableOpration.find(CarInfoTab.class);
        // Index 1 is the new car; the seeded car stays at index 0.
        CarInfoTab car = cars.get(1);
        assertEquals("Lotus", car.getCarBrand_name());
        assertEquals("Elise", car.getCarSeries_name());
        assertEquals("1.8", car.getCar_displacement());
        // The new car is stamped with the USERNAME preference that the app holds.
        assertEquals(SPUtils.getValue(app, "USERNAME", "?"), car.getUser());
        // The car id must be one or more digits.
        assertTrue(car.getCarid().matches("\\d+"));

        // Pausing and resuming the garage makes it rebuild its list, which must now show both
        // cars.
        garage.pause().resume();
        assertEquals(2, ((ListView) garage.get().findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void editsACarButKeepsItsBrand() {
        MyChekuAc garage = Robolectric.buildActivity(MyChekuAc.class).setup().get();
        // Row 0 of the list is the seeded car, the same row the table returns first.
        shadowOf((ListView) garage.findViewById(R.id.listView)).performItemClick(0);
        UpCheInfoActivity edit = next(garage, UpCheInfoActivity.class);
        CarInfoTab before = TableOpration.find(CarInfoTab.class).get(0);
        assertEquals(before.getCarBrand_name(), ((TextView) edit.findViewById(R.id.tvAddCheAcBrand)).getText().toString());

        // An emptied brand is refused with the same toast the add screen uses.
        enter(edit, R.id.tvAddCheAcBrand, "");
        edit.findViewById(R.id.btnAddCheAcOk).performClick();
        assertEquals(edit.getString(R.string.car_brand_name_cannot_empt), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        enter(edit, R.id.tvAddCheAcBrand, "Lotus");
        enter(edit, R.id.tvAddCheAcModel, "Exige S");
        enter(edit, R.id.tvAddCheAcDevice, "RWD");
        edit.findViewById(R.id.btnAddCheAcOk).performClick();
        assertTrue(edit.isFinishing());
        List<CarInfoTab> cars = TableOpration.find(CarInfoTab.class);
        // The edit must update the row in place: there is still one row, and it keeps the same id
        // and car id.
        assertEquals(1, cars.size());
        assertEquals(before.getId(), cars.get(0).getId());
        assertEquals(before.getCarid(), cars.get(0).getCarid());
        assertEquals("Lotus", cars.get(0).getCarBrand_name());
        assertEquals("Exige S", cars.get(0).getCarModel_name());
        assertEquals("RWD", cars.get(0).getCardriver());
    }
}
