/*
 * Carries one timer flag, fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventTimer {
    private final boolean timer;

    public EventTimer(boolean timer) {
        this.timer = timer;
    }

}
