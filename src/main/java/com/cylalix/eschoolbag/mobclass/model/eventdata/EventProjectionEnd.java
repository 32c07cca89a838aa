/*
 * An EventBus payload that cannot change after construction. ProjectionMessages posts it with true
 * when the PC ends projection.
 */
package com.cylalix.eschoolbag.mobclass.model.eventdata;

/**
 * 电脑结束投屏
 */
public class EventProjectionEnd {
    private final boolean end;

    public EventProjectionEnd(boolean end) {
        this.end = end;
    }

    public boolean isEnd() {
        return end;
    }
}
