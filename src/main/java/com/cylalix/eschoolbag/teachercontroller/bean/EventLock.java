/*
 * Holds one lock flag, fixed at construction and read through isLock.
 */
package com.cylalix.eschoolbag.teachercontroller.bean;

public class EventLock {
    private final boolean lock;

    public EventLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isLock() {
        return lock;
    }
}
