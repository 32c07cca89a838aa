/*
 * Holds one needFinish flag, fixed at construction and read through isNeedFinish.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventFinish {
    private final boolean needFinish;

    public EventFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    public boolean isNeedFinish() {
        return needFinish;
    }
}
