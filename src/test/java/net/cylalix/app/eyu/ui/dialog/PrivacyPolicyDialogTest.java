/*
 * Starts the sign-in screen under Robolectric, takes the consent dialog that setup raises, and
 * clicks its agreement link. It then checks the intent recorded on the sign-in activity: the
 * in-app browser class, with the agreement page address and title passed as extras.
 */
package net.cylalix.app.eyu.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.login.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first start's privacy dialog: its "用户协议" link opens the agreement in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    @Test
    public void theAgreementLinkOpensTheBrowser() {
        SignInActivity start = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Relies on the consent dialog being the latest dialog shown during setup, which holds on
        // a first start with no stored consent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv1).performClick();
        // The browser intent is recorded on the sign-in activity, so the dialog starts the browser
        // through that activity.
        Intent browser = shadowOf(start).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://wwp.portal.example/introductionTxt/service.html", browser.getStringExtra("url"));
        assertEquals("用户协议", browser.getStringExtra("tilte"));
    }
}
