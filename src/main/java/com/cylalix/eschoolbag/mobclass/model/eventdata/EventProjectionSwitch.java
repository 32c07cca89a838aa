/*
 * An EventBus payload that cannot change after construction. ProjectionMessages posts it with true
 * when the PC asks projection to restart.
 */
package com.cylalix.eschoolbag.mobclass.model.eventdata;

/**
 * 电脑要求重新开始投屏（重新授权截屏）
 */
public class EventProjectionSwitch {
    private final boolean end;

    public EventProjectionSwitch(boolean end) {
        this.end = end;
    }

    public boolean isEnd() {
        return end;
    }
}
