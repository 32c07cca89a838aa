/*
 * Carries one controlled flag, fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventPcControl {
    private final boolean controlled;

    public EventPcControl(boolean controlled) {
        this.controlled = controlled;
    }

}
