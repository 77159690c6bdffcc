/*
 * Robolectric tests of ChangeMobileActivity's transfer, run against a StubServer rule. The send
 * helper fills the member number and transfer code, taps the transfer button, lets the server
 * finish the pending loads, and returns the latest dialog. The cases check the completion message
 * and the member_no stored in preferences. They also check that a wrong code or a stopped server
 * gives the same error text, and that an empty field shows no dialog.
 */
package jp.co.melsalor.salonapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import jp.co.melsalor.salonapps.activity.ChangeMobileActivity;
import jp.co.melsalor.salonapps.activity.MainActivity;
import jp.co.melsalor.salonapps.view.OkDialog;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivityTest {

    private static final String ERROR = "アプリユーザID、パスコードが正しくありません";

    @Rule
    public StubServer server = new StubServer();

    private ChangeMobileActivity activity;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(ChangeMobileActivity.class);
    }

    private OkDialog send(String memberNo, String transferCode) {
        ((EditText) activity.findViewById(R.id.inputuser)).setText(memberNo);
        ((EditText) activity.findViewById(R.id.inputCode)).setText(transferCode);
        activity.findViewById(R.id.hikitugiButton).performClick();
        server.runLoads();
        // getLatestDialog returns null when no dialog was shown during the test, and
        // emptyFieldSendsNothing relies on that.
        return (OkDialog) ShadowDialog.getLatestDialog();
    }

    private static String content(OkDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.okDialogContent)).getText().toString();
    }

    private String storedMember() {
        return activity.getSharedPreferences(activity).getString("member_no", null);
    }

    @Test
    public void rightCodeStoresMemberAndOkOpensMain() {
        OkDialog dialog = send("M0001", "TC1234");

        assertEquals("引き継ぎが完了致しました。", content(dialog));
        assertEquals("M0001", storedMember());
        // By the time the result dialog is read, the progress dialog must already be dismissed.
        assertFalse(activity.isShowingDialog());

        dialog.findViewById(R.id.okDialogButton).performClick();
        assertFalse(dialog.isShowing());
        // The OK button's handler must both start MainActivity and finish this activity, so the
        // transfer screen is not left on the back stack.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeOrNoAnswerShowsErrorAndStoresNothing() {
        OkDialog dialog = send("M0001", "TC5678");
        assertEquals(ERROR, content(dialog));
        dialog.findViewById(R.id.okDialogButton).performClick();
        assertFalse(dialog.isShowing());
        // On the error path, the OK button only closes the dialog and the activity stays open for
        // another try.
        assertFalse(activity.isFinishing());

        // After the server stops, the same code that succeeds in the first case must give the same
        // error text. A missing answer is therefore treated like a wrong code, and nothing is
        // stored or started.
        server.stop();
        assertEquals(ERROR, content(send("M0001", "TC1234")));
        assertNull(storedMember());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldSendsNothing() {
        // Both calls return null, so neither an empty transfer code nor an empty member number
        // produces any dialog, not even the error one.
        assertNull(send("M0001", ""));
        assertNull(send("", "TC1234"));
        assertFalse(activity.isShowingDialog());
    }
}
