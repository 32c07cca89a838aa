/*
 * Holds one stop flag, fixed at construction and read through isStop.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventStopUpload {
    private final boolean stop;

    public EventStopUpload(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }
}
