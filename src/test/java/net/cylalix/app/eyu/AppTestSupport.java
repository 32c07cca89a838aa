package net.cylalix.app.eyu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.utils.HttpActions;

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

    /** Gives the server a teacher account in one school and signs it in, as the sign-in screen does. */
    public static JyUser signIn(PlatformServer server) {
        AccountRoutes accounts = server.area(AccountRoutes.class);
        AccountRoutes.Account account = accounts.get("teacher");
        if (account == null) {
            account = accounts.add("teacher", "123456", "张老师", "1").org("org1", "实验小学", "2");
        }
        return signIn(server, account);
    }

    /** Signs the account in: the user and its info as the server sends them, saved as the app saves them. */
    public static JyUser signIn(PlatformServer server, AccountRoutes.Account account) {
        AccountRoutes accounts = server.area(AccountRoutes.class);
        JyUser user = JyUser.parseJSON(PlatformServer.GSON.toJson(accounts.userJson(account)));
        user.setUserInfo(PlatformServer.GSON.fromJson(PlatformServer.GSON.toJson(accounts.userInfoJson(account)), JyUserInfo.class));
        EyuApplication.I.setJyUser(user);
        EyuApplication.I.saveObject(user, "eyu.user");
        EyuPreference.I().putString("account", account.account);
        EyuPreference.I().putString("pwd", account.password);
        EyuPreference.I().putString("usertype", account.usertype);
        EyuPreference.I().putString("usessionid", account.usessionid);
        HttpApi.resetInstanse();
        return user;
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
