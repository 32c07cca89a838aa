package com.cylalix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.TrackTaskManager;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.SensorsRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private PlatformServer server;
    private SensorsRoutes collector;

    @Before
    public void setUp() {
        Map<?, ?> instances = ReflectionHelpers.getStaticField(SensorsDataAPI.class, "sInstanceMap");
        // EyuApplication started analytics with the app; start it again pointed at the stand-in collector.
        assertTrue(instances.containsKey(EyuApplication.I));
        instances.clear();
        server = AppTestSupport.startServer();
        collector = new SensorsRoutes();
        server.install(collector);
        System.setProperty("eyu.analytics.url", SensorsRoutes.url(server));
        shadowOf(EyuApplication.I).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The SDK keeps one task queue for all its instances, and the worker of each (every test's
        // app started one) takes from it, so login, track and logout could run out of order: the
        // restarted SDK gets a queue of its own, with its one worker.
        ReflectionHelpers.setStaticField(TrackTaskManager.class, "trackTaskManager", null);
        AnalyticsManager.init(EyuApplication.I);
    }

    @After
    public void tearDown() {
        System.clearProperty("eyu.analytics.url");
        server.stop();
    }

    /** Sends what the SDK stored (it stores each event on its own thread) until the collector has the event. */
    private void flushUntil(String event) {
        AppTestSupport.waitUntil(() -> {
            SensorsDataAPI.sharedInstance().flush();
            return collector.last(event) != null;
        });
    }

    /** A tracked event reaches the collector with its properties, the login id and the super properties. */
    @Test
    public void trackedEventReachesCollector() {
        AppTestSupport.signIn(server);
        AnalyticsManager.registerDynamicSuperProperties(new AnalyticsManager.Callback() {
            @Override
            public boolean isLogin() {
                return true;
            }
        });
        AnalyticsManager.login("u1");
        AnalyticsManager.track("ClickApp", new AnalyticsInfo().putObject("APP", "a1", "作业")
                .putContext("work", "t1").putResult("true", "ok"));
        flushUntil("ClickApp");

        JsonObject event = collector.last("ClickApp");
        assertEquals("u1", event.get("login_id").getAsString());
        JsonObject p = event.getAsJsonObject("properties");
        assertEquals("a1", p.get(AnalyticsEvent.KEY_OBJECT_ID).getAsString());
        assertEquals("APP", p.get(AnalyticsEvent.KEY_OBJECT_TYPE).getAsString());
        assertEquals("作业", p.get(AnalyticsEvent.KEY_OBJECT_NAME).getAsString());
        assertEquals(EyuApplication.I.getJyUser().getUsertype(), p.get(AnalyticsEvent.KEY_OBJECT_USERTYPE).getAsString());
        assertEquals("work", p.get(AnalyticsEvent.KEY_CONTEXT_PARENT).getAsString());
        assertEquals("t1", p.get(AnalyticsEvent.KEY_CONTEXT_TEAM).getAsString());
        assertEquals("true", p.get(AnalyticsEvent.KEY_RESULT_SUCCESS).getAsString());
        assertEquals("ok", p.get(AnalyticsEvent.KEY_RESULT_RESPONSE).getAsString());
        assertEquals("jxb", p.get("project").getAsString());
        assertTrue(p.get("$is_login_id").getAsBoolean());

        AnalyticsManager.logout();
        AppTestSupport.waitUntil(() -> TextUtils.isEmpty(SensorsDataAPI.sharedInstance().getLoginId()));
        AnalyticsManager.track("Logout");
        flushUntil("Logout");
        assertFalse(collector.last("Logout").has("login_id"));
    }

    /** Empty type, id and name are left out; putObjectId keeps what it is given. */
    @Test
    public void emptyObjectFieldsAreSkipped() throws Exception {
        JSONObject json = new AnalyticsInfo().putObject("", null, "").bulid();
        assertFalse(json.has(AnalyticsEvent.KEY_OBJECT_ID));
        assertFalse(json.has(AnalyticsEvent.KEY_OBJECT_TYPE));
        assertFalse(json.has(AnalyticsEvent.KEY_OBJECT_NAME));
        assertEquals("", new AnalyticsInfo().putObjectId("").bulid().getString(AnalyticsEvent.KEY_OBJECT_ID));
    }
}
