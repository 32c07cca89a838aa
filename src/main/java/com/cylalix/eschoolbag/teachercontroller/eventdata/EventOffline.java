/*
 * Carries one offline flag, fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventOffline {
    private final boolean offline;

    public EventOffline(boolean offline) {
        this.offline = offline;
    }

}
