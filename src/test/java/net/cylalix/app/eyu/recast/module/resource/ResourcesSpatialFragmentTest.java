/*
 * Drives ResourcesSpatialFragment inside its host activity, opened for a given user id, against a
 * fake server with a user signed in. Labels, visibility and the classify popup are read right
 * after setup. Netdisk creation is asynchronous and is followed through the fragment's flag, the
 * progress dialog, saved preferences and events on RxBus. One test swaps the IO scheduler to hold
 * a request back until another user has signed in.
 */
package net.cylalix.app.eyu.recast.module.resource;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.rx.RxBus;
import net.cylalix.app.eyu.recast.utils.SPUtils;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.ui.spatial.view.SpatialResourcesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ResourcesSpatialFragmentTest {
    private PlatformServer server;
    private JyUser me;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        me = AppTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's resources page, as its host is started: extra "userId". */
    private SpatialResourcesActivity open(String userId) {
        // Opening with the signed-in user's id gives an own page and any other id a foreign one,
        // so this extra decides which page is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpatialResourcesActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(SpatialResourcesActivity.class, intent).setup().get();
    }

    private static ResourcesSpatialFragment fragment(SpatialResourcesActivity a) {
        // The host places the fragment in this container, so it is looked up by that id.
        return (ResourcesSpatialFragment) a.getSupportFragmentManager().findFragmentById(R.id.rc_resources_container);
    }

    @Test
    public void ownPageShowsItsOnePageAndBackCloses() {
        SpatialResourcesActivity a = open(me.getPersonid());
        assertTrue(fragment(a).isMyResources);
        assertEquals("片区资源", ((TextView) a.findViewById(R.id.tab_right_tv)).getText().toString());
        assertTrue(a.findViewById(R.id.tab_left_tv).isActivated());
        // On an own page the left tab's label is activated, yet that tab is hidden together with
        // the upload button.
        assertEquals(View.GONE, a.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tab_left).getVisibility());
        // The back button finishes the host instead of switching tabs.
        click(a.findViewById(R.id.leftBtn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anotherUsersPageIsLabelledAsTheirs() {
        SpatialResourcesActivity a = open("u9");
        assertFalse(fragment(a).isMyResources);
        assertEquals("TA的资源", ((TextView) a.findViewById(R.id.tab_right_tv)).getText().toString());
    }

    @Test
    public void classifyDropsTheKindsUnderTheTitleWithProvincialOnlyWhereOpen() {
        SpatialResourcesActivity a = open(me.getPersonid());
        click(a.findViewById(R.id.btn_classify));
        // The application shadow records the latest popup window shown, which is how the popup is
        // found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Without the provincial flag the list holds two kinds.
        assertEquals(2, ((ViewGroup) popup.getContentView()).getChildCount());
        popup.dismiss();

        // Flips one field by editing the user's JSON; this relies on Gson writing exactly this key
        // and value with no spaces, or the replace changes nothing.
        JyUser provincial = JyUser.parseJSON(PlatformServer.GSON.toJson(me).replace("\"openProvincialResources\":false", "\"openProvincialResources\":true"));
        EyuApplication.I.setJyUser(provincial);
        SpatialResourcesActivity b = open(me.getPersonid());
        click(b.findViewById(R.id.btn_classify));
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With the flag set a third item appears at index 2.
        assertEquals("省级资源", ((TextView) items.getChildAt(2)).getText().toString());
    }

    @Test
    public void createNetdiskSavesTheFlagAndPostsOnTheBusAlsoWhenItExists() {
        ResourcesSpatialFragment f = fragment(open(me.getPersonid()));
        List<Object> events = new ArrayList<>();
        // Every event posted on the bus during the test is collected, so the second call's post
        // can be checked.
        Disposable d = RxBus.toFlowable().subscribe(events::add);
        f.createNetdisk();
        // The progress dialog is up as soon as the call starts and closes when the answer arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(f::isCreateNetdisk);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.area(RecastRoutes.class).netdisks.contains(me.getPersonid()));
        assertTrue(SPUtils.Instance().getBoolean("isCreateNetdisk", false));

        f.createNetdisk();
        waitUntil(() -> events.size() == 2);
        d.dispose();
        // events[0] comes from the first call; the repeat still posts, and it posts the integer 1.
        assertEquals(1, events.get(1));
    }

    @Test
    public void refusedNetdiskSaysTheNetworkFailed() {
        AccountRoutes.Account nobody = server.area(AccountRoutes.class).add("blank", "1", "无名", "1");
        // An empty person id makes the server refuse the request, which the fragment reports with
        // a toast.
        nobody.personid = "";
        AppTestSupport.signIn(server, nobody);
        ResourcesSpatialFragment f = fragment(open("u9"));
        f.createNetdisk();
        waitUntil(() -> "当前网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the flag stays false.
        assertFalse(f.isCreateNetdisk());
    }

    @Test
    public void anAnswerArrivingAfterTheUserChangedIsDropped() {
        ResourcesSpatialFragment f = fragment(open(me.getPersonid()));
        // the request goes out only once the other user has signed in
        TestScheduler later = new TestScheduler();
        // RxJavaPlugins hands out the test scheduler whenever the IO scheduler is asked for, and
        // reset follows straight after createNetdisk, so only this request is held back;
        // triggerActions later runs it on this thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> later);
        f.createNetdisk();
        RxJavaPlugins.reset();
        // The dialog is kept before the other sign-in, since a later dialog could replace the
        // latest one.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.signIn(server, server.area(AccountRoutes.class).add("other", "1", "另一位", "1"));
        later.triggerActions();
        waitUntil(() -> !progress.isShowing());
        // The request still carried the first user's id, but the answer no longer matches the
        // signed-in user, so the dialog closes without setting the flag.
        assertTrue(server.area(RecastRoutes.class).netdisks.contains(me.getPersonid()));
        assertFalse(f.isCreateNetdisk());
    }
}
