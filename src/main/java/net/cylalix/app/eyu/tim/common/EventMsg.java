package net.cylalix.app.eyu.tim.common;

/**
 * An EventBus message of the chat part: what happened (msg, e.g. "group_member_change") and the
 * thing it happened to (value, e.g. the group id).
 */
public class EventMsg {
    public Object value;
    public String msg;

    public EventMsg(Object value, String msg) {
        this.value = value;
        this.msg = msg;
    }
}
