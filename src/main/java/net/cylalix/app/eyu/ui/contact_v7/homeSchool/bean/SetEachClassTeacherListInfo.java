/*
 * Mutable holder for one class row, filled through setters; every field is null until set, and the
 * list getters hand back the stored lists themselves, so edits made through them change this
 * object.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

import java.util.List;

/**
 * A row of the "teachers of each class" screen: the class, its stage name and its head teachers
 * and teachers.
 */
public class SetEachClassTeacherListInfo {
    private String className;
    private String orgId;
    private String periodType;
    /**
     * Head teachers and teachers use different member types, from ClassHeadTeacherInfo and
     * ClassTeacherListInfo, so the two lists stay separate and one cannot be assigned to the
     * other.
     */
    private List<ClassHeadTeacherInfo.ResultBean.MemberListBean> headTeacherList;
    private List<ClassTeacherListInfo.ResultBean.MemberListBean> teacherList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public List<ClassHeadTeacherInfo.ResultBean.MemberListBean> getHeadTeacherList() {
        return headTeacherList;
    }

    public void setHeadTeacherList(List<ClassHeadTeacherInfo.ResultBean.MemberListBean> headTeacherList) {
        this.headTeacherList = headTeacherList;
    }

    public List<ClassTeacherListInfo.ResultBean.MemberListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<ClassTeacherListInfo.ResultBean.MemberListBean> teacherList) {
        this.teacherList = teacherList;
    }
}
