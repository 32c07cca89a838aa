/*
 * Tests the sign-in screen against the test platform server, which holds one account with two
 * organisations. Helpers start the activity, accept the consent dialog, then fill in and submit
 * the account and password. Each test checks what the screen stored or started: the saved user
 * object, the saved password, the chat identity, the error toasts, or the requests the server
 * received. Every typing test calls agree before type, since setup raises the consent dialog
 * first.
 */
package net.cylalix.app.eyu.ui.login;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.imsdk.TIMManager;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private PlatformServer server;
    private AccountRoutes.Account account;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Adds account li with password pw123 and the organisations s1 and s2. The sign-in test
        // expects s1 back as the last top organisation and both in the organisation list.
        account = server.area(AccountRoutes.class).add("li", "pw123", "李老师", "1").org("s1", "一中", "2").org("s2", "二中", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SignInActivity start() {
        return Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    private void agree() {
        // Takes whatever dialog was shown last, which on a first start is the consent dialog
        // raised during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
    }

    private void type(SignInActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.sign_in_account)).setText(name);
        ((EditText) activity.findViewById(R.id.sign_in_password)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
    }

    @Test
    public void signInReachesMainWithTheServersUser() {
        SignInActivity activity = start();
        agree();
        type(activity, "li", "pw123");
        // Sign-in completes asynchronously; the wait ends when a next activity is recorded or the
        // screen finishes.
        waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        JyUser saved = (JyUser) EyuApplication.I.readObject("eyu.user");
        assertEquals(account.personid, saved.getPersonid());
        assertEquals("李老师", saved.getName());
        // The contact address is expected to be built from the server's own address, so it follows
        // wherever the test server runs.
        assertEquals(server.url() + "/contact/", saved.getContactV7Url());
        assertEquals("s1", saved.getUserInfo().getLast_top_org_id());
        assertEquals(2, saved.getUserInfo().getUser_top_org().size());
        // The plain password is kept in preferences after a successful sign-in.
        assertEquals("pw123", EyuPreference.I().getPwd());
        // logged into the IM as the chat code names users, kept for the IM's local storage
        assertEquals("330000" + account.personid, TIMManager.getInstance().getLoginUser());
        assertEquals("330000" + account.personid, EyuPreference.I().getString("identifier", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        SignInActivity activity = start();
        agree();
        type(activity, "li", "nope");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        // No user object is written when the server refuses the sign-in.
        assertNull(EyuApplication.I.readObject("eyu.user"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        SignInActivity activity = start();
        agree();
        type(activity, "", "pw123");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(activity, "li", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Empty fields are rejected locally: the server records no request at all.
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void savedUserStartsStraightInMainLoggedIntoTheIm() {
        // Seeds a saved user as a previous sign-in would, then logs the IM out. This lets the test
        // see the start-up path log in again by itself.
        AppTestSupport.signIn(server, account);
        TIMManager.getInstance().logout(null);
        SignInActivity activity = start();
        assertEquals("330000" + account.personid, TIMManager.getInstance().getLoginUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentIsAskedOnceAndRefusingClosesTheApp() {
        start();
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first.findViewById(R.id.confirm));
        agree();
        // Clearing the shadow's dialog record means a null on the next start shows no dialog was
        // raised, rather than returning the earlier one.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // Removing the stored consent flag brings the dialog back; cancelling it finishes the
        // activity.
        EyuPreference.I().removeKey("privacy_agreed");
        SignInActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
