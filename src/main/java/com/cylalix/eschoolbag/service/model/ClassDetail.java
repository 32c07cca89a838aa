/*
 * Gson mapping of the PC's student heartbeat: an outer object whose ClassDetailedInfo holds the
 * student list. Field names match the JSON keys, and either level is null when its key is absent.
 */
package com.cylalix.eschoolbag.service.model;

import com.cylalix.eschoolbag.service.heartbeat.bean.ClassHeartBeatStudentBean;

import java.util.List;

/** The PC's student heartbeat (header 5). */
public class ClassDetail {
    private ClassDetailedInfo ClassDetailedInfo;

    public ClassDetailedInfo getClassDetailedInfo() {
        return ClassDetailedInfo;
    }

    public static class ClassDetailedInfo {
        private List<ClassHeartBeatStudentBean> StudentList;

        public List<ClassHeartBeatStudentBean> getStudentList() {
            return StudentList;
        }
    }
}
