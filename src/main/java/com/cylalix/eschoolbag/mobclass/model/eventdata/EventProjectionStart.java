/*
 * An EventBus payload that cannot change, carrying the port the PC accepts frames on. The port is
 * 0 when the reply had no Port.
 */
package com.cylalix.eschoolbag.mobclass.model.eventdata;

/**
 * 电脑同意投屏，给出接收画面的端口
 */
public class EventProjectionStart {
    private final int port;

    public EventProjectionStart(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }
}
