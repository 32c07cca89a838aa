// Stand-in for the tyedu analytics agent (an analytics service): it only logs the calls.
package com.tyedu.analytics;

public class TYAgent {
    public static void onStart() {
        Debug.d("TYAgent", "onStart");
    }

    public static void onEnd() {
        Debug.d("TYAgent", "onEnd");
    }

    public static void onEvent(String eventId) {
        Debug.d("TYAgent", "onEvent " + eventId);
    }
}
