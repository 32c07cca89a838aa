/*
 * Turns an exception's full printed stack trace, causes included, into a string by printing it
 * into a StringWriter.
 */
package com.cylalix.eschoolbag.service;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackMsgUtil {
    public static String getStackMsg(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
