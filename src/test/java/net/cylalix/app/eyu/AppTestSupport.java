package net.cylalix.app.eyu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.login.SignInActivity;
import net.cylalix.app.eyu.utils.HttpActions;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** What every app test needs: the platform stand-in on this machine, a signed-in user, waiting. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the platform stand-in and points every service address of the app at it. */
    public static PlatformServer startServer() {
        PlatformServer server = PlatformServer.start();
        HttpActions.init(server.url());
        HttpApi.resetInstanse();
        return server;
    }

    /** Gives the server a teacher account in one school and signs it in. */
    public static JyUser signIn(PlatformServer server) {
        AccountRoutes accounts = server.area(AccountRoutes.class);
        AccountRoutes.Account account = accounts.get("teacher");
        if (account == null) {
            account = accounts.add("teacher", "123456", "张老师", "1").org("org1", "实验小学", "2");
        }
        return signIn(server, account);
    }

    /**
     * Signs the account in through the app's own launcher (whoever was signed in is signed out
     * first): privacy agreed, account and password typed, signed in. The launcher's next screen
     * (MainActivity) is taken off the started lists; the test opens what it needs.
     */
    public static JyUser signIn(PlatformServer server, AccountRoutes.Account account) {
        EyuApplication.I.setJyUser(null);
        new File(EyuApplication.I.getFilesDir(), "eyu.user").delete();
        boolean agreed = "1".equals(EyuPreference.I().getString("privacy_agreed", ""));
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        if (!agreed) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        }
        ((EditText) screen.findViewById(R.id.sign_in_account)).setText(account.account);
        ((EditText) screen.findViewById(R.id.sign_in_password)).setText(account.password);
        screen.findViewById(R.id.sign_in_button).performClick();
        waitUntil(screen::isFinishing);
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).getNextStartedActivityForResult();
        return EyuApplication.I.getJyUser();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it); fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
