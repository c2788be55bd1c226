/*
 * Drives FeedBackActivity against local servers. send types text, commits, accepts the confirm
 * prompt and returns the toast the answer produces. One test checks that a successful POST body
 * carries the saved USERNAME as phone and the text as msg. The other checks that blank text toasts
 * without a dialog, that an error reply's own message is shown, and that with no server a failure
 * toast appears.
 */
package cn.solvoza.carya.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.solvoza.carya.AppTest;
import cn.solvoza.carya.R;
import cn.solvoza.carya.system.UrlValues;
import cn.solvoza.carya.util.SPUtils;
import standin.Servers;

/** Feedback (FeedBackActivity): typed, confirmed and posted to the feedback server. */
public class FeedBackActivityTest extends AppTest {
    private FeedBackActivity screen;

    @Before
    public void open() throws Exception {
        servers();
        screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    /** Types the text, commits and confirms; waits for the answer's toast. */
    private String send(String text) throws Exception {
        // Cleared so waitFor below waits for a new toast, not one left from an earlier send.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.edtFeedBackInfo)).setText(text);
        screen.findViewById(R.id.btnFeedBackCommit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.commit_feedback_prompt), shadowOf(confirm).getMessage().toString());
        // The request goes out only after this confirmation.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendsFeedback() throws Exception {
        assertEquals(screen.getString(R.string.OperationSucees), send("The lap timer stops at the pit lane"));
        assertEquals(1, servers().received("/feedback").size());
        Servers.Request post = servers().received("/feedback").get(0);
        assertEquals("POST", post.method);
        JsonObject body = JsonParser.parseString(post.body).getAsJsonObject();
        assertEquals(SPUtils.getValue(screen, "USERNAME", "?"), body.get("phone").getAsString());
        assertEquals("The lap timer stops at the pit lane", body.get("msg").getAsString());
    }

    @Test
    public void emptyTextIsNotSentAndFailuresAreShown() throws Exception {
        ((EditText) screen.findViewById(R.id.edtFeedBackInfo)).setText("  ");
        // Cleared so a null latest dialog proves the commit opened none.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btnFeedBackCommit).performClick();
        assertEquals(screen.getString(R.string.feedback_info_cannot_empt), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // an error reply's own message is shown
        UrlValues.feedback = servers().base() + "portal/api/v1.0/lite/app/gone";
        assertEquals("not found", send("Hello"));
        // no server at all
        servers().stop();
        assertEquals(screen.getString(R.string.OperationFailure), send("Hello"));
        // Neither send in this test reached the /feedback path: one went to the gone path, the
        // other found no server.
        assertTrue(servers().received("/feedback").isEmpty());
    }
}
