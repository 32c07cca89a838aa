/*
 * Holds a Message string, exposed read-only through getMessage.
 */
package com.cylalix.eschoolbag.teachercontroller.bean;

public class FailedControlBean {
    private String Message;

    public String getMessage() {
        return Message;
    }
}
