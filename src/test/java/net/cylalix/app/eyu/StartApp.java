/*
 * Runs the sign-in flow once under Robolectric with native graphics. It first gives the server a
 * teacher account, one category and two apps. It then signs in through SignInActivity and opens
 * whichever screen sign-in started next. At each step it prints the visible texts and writes a
 * 720×1280 PNG: show() renders a view tree and collect() gathers its texts. The server is stopped
 * at the end.
 */
package net.cylalix.app.eyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.ui.login.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher under Robolectric against the platform stand-in on
 * 127.0.0.1 (with two apps on the work tab), agrees to the privacy policy, signs in as teacher / 123456, logs what each screen
 * shows and writes screenshots to target/start-*.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlatformServer server = AppTestSupport.startServer();
        // The account and password added here are the ones typed into the sign-in fields below.
        server.area(AccountRoutes.class).add("teacher", "123456", "张老师", "1").org("org1", "实验小学", "2");
        TabsRoutes tabs = server.area(TabsRoutes.class);
        tabs.category("c1", "教学", 1);
        tabs.app("a1", "成长档案", "教学", "http://apps.example/native_820", true);
        tabs.app("a2", "错题本", "教学", "http://apps.example/native_831", true);
        System.out.println("platform stand-in at " + server.url() + "; account teacher / 123456");

        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Right after setup the privacy dialog is the latest dialog; it is captured before its
        // confirm button is tapped.
        show("privacy dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView(), "start-privacy");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ((EditText) signIn.findViewById(R.id.sign_in_account)).setText("teacher");
        ((EditText) signIn.findViewById(R.id.sign_in_password)).setText("123456");
        show("sign-in screen", signIn.getWindow().getDecorView(), "start-sign-in");
        signIn.findViewById(R.id.sign_in_button).performClick();
        // Sign-in waits on the server's answer, which waitUntil lets through by running the main
        // looper until the screen finishes.
        AppTestSupport.waitUntil(signIn::isFinishing);

        Intent next = shadowOf(signIn).getNextStartedActivity();
        // The next screen is built from the class named in the started intent, so the run follows
        // wherever sign-in leads without naming that screen.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // An always-true condition makes waitUntil idle the main looper exactly once, so work
        // posted by the new screen runs before the capture.
        AppTestSupport.waitUntil(() -> true);
        show("signed in as " + EyuApplication.I.getJyUser().getName() + " (IM " + com.tencent.imsdk.TIMManager.getInstance().getLoginUser()
                + "): " + main.getClass().getSimpleName(),
                main.getWindow().getDecorView(), "start-main");
        server.stop();
    }

    private static void show(String what, View root, String file) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(what + " shows:" + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File out = new File("target/" + file + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot " + out.getPath());
    }

    /**
     * Depth-first walk in child order; a view that is not VISIBLE is skipped together with its
     * whole subtree. A TextView adds its text in brackets or, when the text is empty, its hint
     * followed by an ellipsis.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null) {
                texts.append(" [").append(hint).append("…]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
