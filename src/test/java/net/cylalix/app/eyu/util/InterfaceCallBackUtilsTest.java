/*
 * Tests InterfaceCallBackUtils under Robolectric against a local server started by AppTestSupport,
 * with a user already signed in for every test. Each test passes a real activity as the context
 * and collects callback values in results. Replies arrive asynchronously, so each test blocks with
 * waitUntil before asserting. The test object registers itself on the default EventBus, so any
 * String event that the code under test posts is recorded in posted. tearDown drains the main
 * looper before it unregisters and stops the server.
 */
package net.cylalix.app.eyu.util;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.ArticleRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.addressbook.SearchForMessageActivity;
import net.cylalix.app.eyu.ui.tabspec.MainNewFragmentV7;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The calls other parts use: the pending-item count (and its badge event) and the user's face. */
@RunWith(RobolectricTestRunner.class)
public class InterfaceCallBackUtilsTest {
    private PlatformServer server;
    private JyUser user;
    private SearchForMessageActivity screen;
    private final List<Object> results = new ArrayList<>();
    private final List<String> posted = new ArrayList<>();

    /**
     * Receives every String posted on the default EventBus while this object is registered; the
     * backlog test waits for MainNewFragmentV7.UPDATE_DAIBAN to appear here.
     */
    @Subscribe
    public void on(String event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.signIn(server);
        // setup() takes the activity through its lifecycle, so it can serve as a live context for
        // the calls under test.
        screen = Robolectric.buildActivity(SearchForMessageActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Runs the tasks still queued on the main looper while this object is still subscribed and
        // the server is still running.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void pendingCountComesFromTheServerAndTellsTheWorkTab() {
        ArticleRoutes routes = server.area(ArticleRoutes.class);
        // Three backlog items are seeded for the signed-in user, and the count assertion below
        // expects exactly 3.
        routes.backlog(user.getPersonid(), "审批请假");
        routes.backlog(user.getPersonid(), "批改作业");
        routes.backlog(user.getPersonid(), "填写问卷");
        InterfaceCallBackUtils.getBackLogList(screen, results::add);
        // The test waits for the badge event rather than the callback, and it still expects the
        // callback value to be present once the event is seen.
        waitUntil(() -> posted.contains(MainNewFragmentV7.UPDATE_DAIBAN));
        assertEquals(List.of(3), results);
        // The count is 3 even though the request asks for a size of "2".
        assertEquals("2", server.last("POST /eduopen/backlog/api/get-backlog-list").param("size"));
    }

    @Test
    public void faceIsSavedThenRead() {
        // The activity is passed as both leading arguments; a save reports a Boolean to the
        // callback.
        InterfaceCallBackUtils.saveUserFace(screen, screen, "http://faces/zhang.png", results::add);
        waitUntil(() -> results.size() == 1);
        assertEquals(true, results.get(0));
        assertEquals("http://faces/zhang.png", server.area(ArticleRoutes.class).face(user.getPersonid()));
        // The face is read only after the save has been confirmed, so the read sees the stored
        // URL.
        InterfaceCallBackUtils.getUserFace(screen, screen, results::add);
        waitUntil(() -> results.size() == 2);
        assertEquals("http://faces/zhang.png", results.get(1));
    }

    @Test
    public void noFaceGivesEmptyAndARefusedSaveFalse() {
        InterfaceCallBackUtils.getUserFace(screen, screen, results::add);
        // Both calls are in flight together, so their order in results is not fixed; the
        // assertions use contains for that reason.
        InterfaceCallBackUtils.saveUserFace(screen, screen, "", results::add);
        waitUntil(() -> results.size() == 2);
        assertTrue(results.contains(""));
        assertTrue(results.contains(false));
    }
}
