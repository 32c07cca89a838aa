/*
 * Drives the screen that confirms a scanned login code, against the test platform server with a
 * signed-in user. Each test puts a token into the server's map of web or assistant codes with an
 * empty value. It opens the screen with a flag, the server's web base address and that token, then
 * clicks confirm or cancel. Afterwards it reads the map to see what the screen reported: the
 * user's person id on success, a cancel marker on cancel, and an unchanged empty value on refusal.
 */
package net.cylalix.app.eyu.ui.discovery;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dtr.zbar.scanqr.CaptureZbarActivity;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.MessageRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmLoginActivityTest {
    private PlatformServer server;
    private MessageRoutes qr;
    private JyUser user;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.signIn(server);
        qr = server.area(MessageRoutes.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the launch intent the way the scanner would: flag picks the web-platform or
     * education-assistant flow, and token is the code's key in the server's maps.
     */
    private ConfirmLoginActivity start(int flag, String token) {
        Intent intent = new Intent(EyuApplication.I, ConfirmLoginActivity.class)
                .putExtra("flag", flag)
                .putExtra("baseUrl", server.url() + "/web")
                .putExtra("picToken", token);
        return Robolectric.buildActivity(ConfirmLoginActivity.class, intent).setup().get();
    }

    @Test
    public void confirmSignsTheWebPlatformInWithAFreshTicket() {
        // An empty value marks the code as known but not yet confirmed; a successful confirm
        // replaces it with the person id.
        qr.webQrCodes.put("tok1", "");
        ConfirmLoginActivity activity = start(ConfirmLoginActivity.FLAG_PLATFORM, "tok1");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The request does not complete within the click, so the test polls until the activity
        // finishes itself.
        waitUntil(activity::isFinishing);
        assertEquals(user.getPersonid(), qr.webQrCodes.get("tok1"));
        // No ticket may remain in the server's tabs area once the web login has gone through.
        assertTrue(server.area(TabsRoutes.class).tickets.isEmpty());
        // Success only closes the screen; no further activity is opened.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anExpiredCodeShowsTheReasonAndGoesBackToScanning() {
        // The token old is never put in the server's map, which is how this test gets the
        // expired-code answer.
        ConfirmLoginActivity activity = start(ConfirmLoginActivity.FLAG_PLATFORM, "old");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("二维码已失效，请刷新后重新扫码", ShadowToast.getTextOfLatestToast());
        // After the expiry message the screen reopens the scanner so the user can scan the
        // refreshed code.
        assertEquals(CaptureZbarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelTellsThePlatformAndCloses() {
        qr.webQrCodes.put("tok2", "");
        ConfirmLoginActivity activity = start(ConfirmLoginActivity.FLAG_PLATFORM, "tok2");
        activity.findViewById(R.id.btn_cancel).performClick();
        // Cancel finishes the screen at once, before the server hears of it, so the cancel marker
        // is awaited only after the finish check.
        assertTrue(activity.isFinishing());
        waitUntil(() -> "cancelled".equals(qr.webQrCodes.get("tok2")));
    }

    @Test
    public void theAssistantIsSignedInWithTheAccountAndItsHashedPassword() {
        qr.assistantQrCodes.put("flag1", "");
        ConfirmLoginActivity activity = start(ConfirmLoginActivity.FLAG_EDUCATION_ASSISTANT, "flag1");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(user.getPersonid(), qr.assistantQrCodes.get("flag1"));
    }

    @Test
    public void aRefusedAssistantSignInShowsWhyAndStays() {
        qr.assistantQrCodes.put("flag2", "");
        // Overwrites the password stored by sign-in, so the hashed password sent for the assistant
        // no longer matches the account.
        EyuPreference.I().putString("pwd", "wrong");
        ConfirmLoginActivity activity = start(ConfirmLoginActivity.FLAG_EDUCATION_ASSISTANT, "flag2");
        activity.findViewById(R.id.btn_confirm).performClick();
        // A refusal does not finish the screen, so the test waits for the toast instead.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The code stays unconfirmed on refusal, and cancel still closes the screen afterwards.
        assertEquals("", qr.assistantQrCodes.get("flag2"));
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
