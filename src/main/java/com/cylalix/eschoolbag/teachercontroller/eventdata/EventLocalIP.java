/*
 * Carries one connected flag, fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventLocalIP {
    private final boolean connected;

    public EventLocalIP(boolean connected) {
        this.connected = connected;
    }

}
