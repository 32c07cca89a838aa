package net.cylalix.app.eyu.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Umeng analytics events of the app's screens. Each screen area reports under its own event id,
 * with what was tapped as the label.
 */
public class UmengEvent {

    public static void addEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void addEvent(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /** Work tab (home) events, under "action_work". */
    public static void addHomeEvent(Context context, String label) {
        addEvent(context, "action_work", label);
    }

    public static void addDiscoverEvent(Context context, String label) {
        addEvent(context, "action_discover", label);
    }

    public static void addSpatialEvent(Context context, String label) {
        addEvent(context, "action_spatial", label);
    }

    public static void addClassEvent(Context context, String label) {
        addEvent(context, "action_class", label);
    }

    public static void addDiscussEvent(Context context, String label) {
        addEvent(context, "action_discuss", label);
    }
}
