package net.cylalix.app.eyu.tim.timApp.model;

/**
 * One item of a list grouped under sticky headers: the item and the index of its group.
 */
public class StickyHeadEntity<T> {
    private final T data;
    private final int groupIndex;

    public StickyHeadEntity(T data, int groupIndex) {
        this.data = data;
        this.groupIndex = groupIndex;
    }

    public T getData() {
        return data;
    }

    public int getGroupIndex() {
        return groupIndex;
    }
}
