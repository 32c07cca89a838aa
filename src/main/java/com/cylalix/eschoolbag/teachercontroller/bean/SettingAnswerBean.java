/*
 * Read-only holder of two ints, AnswerType and AnswerTimes, each with its own getter.
 */
package com.cylalix.eschoolbag.teachercontroller.bean;

public class SettingAnswerBean {
    private int AnswerType;
    private int AnswerTimes;

    public int getAnswerType() {
        return AnswerType;
    }

    public int getAnswerTimes() {
        return AnswerTimes;
    }
}
