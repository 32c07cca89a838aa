package com.cylalix.eschoolbag.service.heartbeat.bean;

/** One student in the PC's student heartbeat (header 5). */
public class ClassHeartBeatStudentBean {
    private String StudentName;

    @Override
    public String toString() {
        return "Student [" + StudentName + "]";
    }
}
