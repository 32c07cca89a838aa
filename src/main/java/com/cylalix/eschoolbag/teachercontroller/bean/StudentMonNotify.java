/*
 * Wraps one notify string, fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.bean;

public class StudentMonNotify {
    private final String notify;

    public StudentMonNotify(String notify) {
        this.notify = notify;
    }
}
