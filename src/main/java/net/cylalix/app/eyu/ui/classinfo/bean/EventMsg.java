package net.cylalix.app.eyu.ui.classinfo.bean;

/**
 * An EventBus message of the class screens: what changed (type: 0 icon, 4 dissolved, 7 renamed,
 * 11 a member left) and the class or contact it concerns.
 */
public class EventMsg {
    public Object obj;
    public int type;

    public EventMsg(Object obj, int type) {
        this.obj = obj;
        this.type = type;
    }
}
