/*
 * Wraps one Request string, set through the constructor.
 */
package com.cylalix.eschoolbag.teachercontroller.command;

public class SendRequest {
    String Request;

    public SendRequest(String request) {
        Request = request;
    }
}
