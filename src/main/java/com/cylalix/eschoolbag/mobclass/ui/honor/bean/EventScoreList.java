/*
 * Carries score changes as two EventScore lists, one for students and one for groups, together
 * with an integer sortType; the lists stay null until set, and the getters return the stored list
 * objects themselves.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.bean;

import java.util.List;

/**
 * 事件加减分
 *
 */

public class EventScoreList {
    private List<EventScore> studentData;

    private List<EventScore> groupData;

    private int sortType;

    public List<EventScore> getStudentData() {
        return studentData;
    }

    public void setStudentData(List<EventScore> studentData) {
        this.studentData = studentData;
    }

    public List<EventScore> getGroupData() {
        return groupData;
    }

    public void setGroupData(List<EventScore> groupData) {
        this.groupData = groupData;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
