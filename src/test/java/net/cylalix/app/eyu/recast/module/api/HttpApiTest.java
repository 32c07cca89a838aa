/*
 * Tests HttpApi and OkhttpRequest end to end against fake platform servers, one started before
 * each test and stopped after it. Users sign in either through AppTestSupport or by driving the
 * sign-in screen as a user would. The gateway service is then taken from HttpApi.Instanse, and its
 * calls either block with blockingFirst or are bound to a screen's lifecycle and observed on the
 * main looper. One test runs a second server on another host to show that the service follows the
 * signed-in user, and points HttpActions back at the first server before it ends.
 */
package net.cylalix.app.eyu.recast.module.api;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CreateNetdiskBody;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.CreateNetdiskResult;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.login.SignInActivity;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;
import net.cylalix.app.eyu.utils.HttpActions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the account in through the sign-in screen, as a user does. */
    private static void signInOnScreen(String account, String password) {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A dialog already showing when the screen opens is confirmed first, so the form is used
        // as it is after the user accepts it.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        }
        ((EditText) a.findViewById(R.id.sign_in_account)).setText(account);
        ((EditText) a.findViewById(R.id.sign_in_password)).setText(password);
        a.findViewById(R.id.sign_in_button).performClick();
        // Sign-in answers asynchronously, and the screen finishing is the sign that it went
        // through.
        waitUntil(a::isFinishing);
    }

    private static String createNetdisk(String personId) {
        // blockingFirst waits on the calling thread for the one answer and returns its result
        // code.
        return HttpApi.Instanse().getCmsGatewayService().createNetdisk(new CreateNetdiskBody(personId)).blockingFirst().getResult();
    }

    @Test
    public void gatewayGetterReachesTheSignedInUsersGateway() {
        JyUser me = AppTestSupport.signIn(server);
        // The first create and a repeat for the same person get different result codes from the
        // fake server.
        assertEquals("000000", createNetdisk(me.getPersonid()));
        assertEquals("01001403", createNetdisk(me.getPersonid()));
        // The server logs each request as method and path, which shows the call reached the
        // gateway route.
        assertTrue(server.received.contains("POST /cms-gateway/createNetdisk"));
    }

    @Test
    public void signingInAnotherUserOnAnotherHostDropsTheOldProxies() {
        server.area(AccountRoutes.class).add("li", "pw1", "李老师", "1").org("s1", "一中", "2");
        signInOnScreen("li", "pw1");
        String first = EyuApplication.I.getJyUser().getPersonid();
        assertEquals("000000", createNetdisk(first));

        PlatformServer second = AppTestSupport.startServer();
        try {
            second.area(AccountRoutes.class).add("wang", "pw2", "王老师", "1").org("s2", "二中", "2");
            // signed out (the app has no screen for it): no user in memory or saved
            EyuApplication.I.setJyUser(null);
            new File(EyuApplication.I.getFilesDir(), "eyu.user").delete();
            signInOnScreen("wang", "pw2");
            String next = EyuApplication.I.getJyUser().getPersonid();
            assertEquals("000000", createNetdisk(next));
            // The netdisk lands on the second server only, so the proxy built for the first user's
            // host was not reused.
            assertTrue(second.area(RecastRoutes.class).netdisks.contains(next));
            assertFalse(server.area(RecastRoutes.class).netdisks.contains(next));
        } finally {
            second.stop();
            // Runs even when a check fails: it stops the second server and calls HttpActions.init
            // with the first server's URL again, so the app is not left pointing at the stopped
            // host.
            HttpActions.init(server.url());
        }
    }

    @Test
    public void bindLifeCycleDeliversOnTheMainThreadUntilTheScreenIsDestroyed() throws Exception {
        JyUser me = AppTestSupport.signIn(server);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        List<String> got = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        // The subscriber records both the result and whether the main looper ran it, since
        // bindLifeCycle must hand the answer to the main thread.
        HttpApi.bindLifeCycle(screen.get(), HttpApi.Instanse().getCmsGatewayService().createNetdisk(new CreateNetdiskBody(me.getPersonid())))
                .subscribe((CreateNetdiskResult r) -> {
                    got.add(r.getResult());
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                });
        waitUntil(() -> !got.isEmpty());
        assertEquals("000000", got.get(0));
        assertTrue(onMain.get(0));

        HttpApi.bindLifeCycle(screen.get(), HttpApi.Instanse().getCmsGatewayService().createNetdisk(new CreateNetdiskBody(me.getPersonid())))
                .subscribe((CreateNetdiskResult r) -> got.add(r.getResult()));
        // the request is out before the screen goes (the main thread, which hands the answer on, does not run meanwhile)
        long end = System.currentTimeMillis() + 10_000;
        // Polls the server's request count every 10 ms for up to 10 s, so the screen is destroyed
        // only once the second call has reached the server.
        while (server.count("POST /cms-gateway/createNetdisk") < 2) {
            assertTrue("no second request in 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // With the answer still pending, destroying the screen must drop it; settle then gives it
        // every chance to arrive, and got must still hold only the first result.
        screen.pause().stop().destroy();
        settle();
        assertEquals(1, got.size());
    }

    /**
     * Waits 200 ms for background threads to post their work, then runs everything queued on the
     * main looper, so a result still due would show up. An interrupt becomes an AssertionError,
     * which keeps checked exceptions out of the signature.
     */
    private static void settle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void netdiskUploadStoresTheFileAndItsEntryForTheUser() throws Exception {
        JyUser me = AppTestSupport.signIn(server);
        File file = new File(EyuApplication.I.getCacheDir(), "notes.txt");
        // The file needs known bytes so the stored copy can be compared with them.
        java.nio.file.Files.write(file.toPath(), "lesson notes".getBytes(StandardCharsets.UTF_8));
        NetdiskUploadManager.instance().addUploadFile(file);
        RecastRoutes store = server.area(RecastRoutes.class);
        // The upload runs in the background; the first resource entry on the server marks its end.
        waitUntil(() -> !store.resources.isEmpty());
        RecastRoutes.Resource entry = store.resources.values().iterator().next();
        assertEquals(me.getPersonid(), entry.personId);
        assertEquals("notes.txt", entry.title);
        // The entry refers to its file by fid, and the stored bytes must equal what was written.
        assertEquals("lesson notes", new String(store.files.get(entry.fid).bytes, StandardCharsets.UTF_8));
    }

    private static String offMain(Callable<String> call) throws Exception {
        // Runs the blocking request on a new thread and waits for its string; a failure inside
        // comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void otherUserInfoIsFetchedByPersonIdWithinTheGivenPlatform() throws Exception {
        AccountRoutes.Account li = server.area(AccountRoutes.class).add("li", "pw1", "李老师", "1");
        // An empty platform code still finds the account on the server.
        JSONObject found = new JSONObject(offMain(() -> OkhttpRequest.getOtherUserInfoById(li.personid, "").string()));
        assertEquals("李老师", found.getJSONObject("data").getString("name"));
        // With the account's own platform code an answer must come back; its content is not
        // checked.
        assertNotNull(offMain(() -> OkhttpRequest.getOtherUserInfoById(li.personid, li.platformCode).string()));
        JSONObject elsewhere = new JSONObject(offMain(() -> OkhttpRequest.getOtherUserInfoById(li.personid, "110000").string()));
        // A platform code the account does not belong to gets a result code instead of data.
        assertEquals("01001404", elsewhere.getString("result"));
        // The platform code travels as a query parameter of the last request.
        assertTrue(server.last("GET /edu_messager/dataService/getUserInfoById.action").query.containsKey("platformCode"));
    }
}
