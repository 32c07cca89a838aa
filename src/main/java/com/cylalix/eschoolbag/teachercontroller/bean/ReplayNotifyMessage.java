/*
 * Wraps one message string, fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.bean;

public class ReplayNotifyMessage {
    private final String message;

    public ReplayNotifyMessage(String message) {
        this.message = message;
    }
}
