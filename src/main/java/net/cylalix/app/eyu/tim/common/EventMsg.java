package net.cylalix.app.eyu.tim.common;

/**
 * An EventBus message of the chat part: what happened (msg, e.g. "group_member_change") and the
 * thing it happened to (value, e.g. the group id), with value2 where there is more to say.
 */
public class EventMsg {
    public Object value;
    /** A second value some messages carry (e.g. the new flag of "group_invite_confirm"). */
    public Object value2;
    public String msg;

    public EventMsg(Object value, String msg) {
        this.value = value;
        this.msg = msg;
    }
}
