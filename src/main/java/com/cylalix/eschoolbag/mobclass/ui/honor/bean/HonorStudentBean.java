/*
 * Builds a student entry from its own id, a group id and a name, passing the last two to HonorBean
 * and taking its list and grid head images from the first two entries of
 * HonorHead.getStudentHead().
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.bean;

import com.cylalix.eschoolbag.mobclass.ui.honor.utils.HonorHead;

/**
 * 小组荣誉榜的学生bean
 *
 */
public class HonorStudentBean extends HonorBean {

    private String studentId;

    public HonorStudentBean(String studentId, String groupId, String name) {
        super(groupId, name);
        setStudentId(studentId);
        int[] headIds = HonorHead.getStudentHead();
        setHeadId(headIds[0]);
        setGridHeadId(headIds[1]);
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
