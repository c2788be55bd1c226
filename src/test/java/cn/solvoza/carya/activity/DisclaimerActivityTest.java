/*
 * Clicks the disclaimer's email and website texts, checking each started intent's action and data,
 * then checks that OK finishes the screen. Each getNextStartedActivity call removes the intent it
 * returns, so the second check sees only the website intent.
 */
package cn.solvoza.carya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.R;

/** The disclaimer's contact links. */
public class DisclaimerActivityTest extends AppTest {

    @Test
    public void mailsAndBrowsesToTheVendorAndCloses() {
        DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        screen.findViewById(R.id.tvEmail).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@vendor.example", mail.getDataString());
        screen.findViewById(R.id.tvWebsite).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example", web.getDataString());
        screen.findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
    }
}
