// Stand-in for com.ypy.eventbus.EventBus (a repackaged EventBus 2): everything is handed on to
// de.greenrobot EventBus 2.4.0, whose API (register, post, onEventMainThread subscribers) it is.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {
    private static EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
