package com.cylalix.eschoolbag.teachercontroller.eventdata;

/** Connection state of the command socket: 1 reconnecting, 2 reconnect failed, 3 connect failed. */
public class EventReconnect {
    public static final int RECONNECTING = 1;
    public static final int RECONNECT_FAILED = 2;
    public static final int CONNECT_FAILED = 3;
    private final int status;

    public EventReconnect(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
