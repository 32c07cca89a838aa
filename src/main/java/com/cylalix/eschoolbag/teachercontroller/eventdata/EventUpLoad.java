/*
 * Carries one public isFinish flag, set by the constructor and left mutable.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventUpLoad {
    public boolean isFinish;

    public EventUpLoad(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
