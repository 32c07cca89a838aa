/*
 * A mutable data holder: an event type string plus optional organisation, school, department,
 * teacher, class, selection and member fields, each behind a getter and setter pair. Only
 * eventType can be set through a constructor. Every other field starts as null, or 0 for the two
 * positions, until a sender fills the fields its event needs, so readers must expect unset values.
 * Lists and the map are stored by reference, not copied, so later changes by the sender are
 * visible to anyone holding the message.
 */
package net.cylalix.app.eyu.recast.event;

import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An app-wide EventBus event told apart by its type, e.g. "switch_user_top_org". */
public class EventMessage {
    /**
     * The no-argument constructor leaves this null, so comparing it against a constant should be
     * written constant-first or null-checked.
     */
    private String eventType;
    private String orgId;
    private String orgName;
    private String schoolId;
    private String departmentId;
    private String departmentName;
    private String topMechanismId;
    private String teacherId;
    private String teacherName;
    private String headTeacherId;
    private String headTeacherName;
    private String className;
    private String gradeName;
    private String classNumber;
    private String classNumberCorrespondGrade;
    /**
     * A single String rather than a list; how several ids are joined inside it is left to whoever
     * writes and reads it.
     */
    private String managerIds;
    /**
     * Both positions default to 0, so an unset position cannot be told apart from a real position
     * 0.
     */
    private int addSelectPosition;
    private int removeSelectPosition;
    /**
     * A HashMap keyed by Integer with String values, despite the name ending in List.
     */
    private HashMap<Integer, String> parentPhoneList;
    /**
     * The single selectMember and the selectMemberList below are independent; setting one does not
     * touch the other.
     */
    private GroupChatInfo.DataBean.MemberListBean selectMember;
    private List<GroupChatInfo.DataBean.MemberListBean> selectMemberList;
    private List<SelectCheckTeacherListInfo> selectCheckTeacherListInfoList;
    /** The people picked on a member screen, and their IM ids (login platform code + person id). */
    private ArrayList<Contact> contacts;
    /**
     * Kept separate from contacts; nothing here keeps the two lists the same length or order.
     */
    private ArrayList<String> members;

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        // The caller's list itself is stored, so later edits to that list change what readers of
        // this message see.
        this.contacts = contacts;
    }

    public ArrayList<String> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTopMechanismId() {
        return topMechanismId;
    }

    public void setTopMechanismId(String topMechanismId) {
        this.topMechanismId = topMechanismId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getHeadTeacherId() {
        return headTeacherId;
    }

    public void setHeadTeacherId(String headTeacherId) {
        this.headTeacherId = headTeacherId;
    }

    public String getHeadTeacherName() {
        return headTeacherName;
    }

    public void setHeadTeacherName(String headTeacherName) {
        this.headTeacherName = headTeacherName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getClassNumberCorrespondGrade() {
        return classNumberCorrespondGrade;
    }

    public void setClassNumberCorrespondGrade(String classNumberCorrespondGrade) {
        this.classNumberCorrespondGrade = classNumberCorrespondGrade;
    }

    public String getManagerIds() {
        return managerIds;
    }

    public void setManagerIds(String managerIds) {
        this.managerIds = managerIds;
    }

    public int getAddSelectPosition() {
        return addSelectPosition;
    }

    public void setAddSelectPosition(int addSelectPosition) {
        this.addSelectPosition = addSelectPosition;
    }

    public int getRemoveSelectPosition() {
        return removeSelectPosition;
    }

    public void setRemoveSelectPosition(int removeSelectPosition) {
        this.removeSelectPosition = removeSelectPosition;
    }

    public HashMap<Integer, String> getParentPhoneList() {
        return parentPhoneList;
    }

    public void setParentPhoneList(HashMap<Integer, String> parentPhoneList) {
        // The map is stored by reference as well, with the same effect as the list setters.
        this.parentPhoneList = parentPhoneList;
    }

    public GroupChatInfo.DataBean.MemberListBean getSelectMember() {
        return selectMember;
    }

    public void setSelectMember(GroupChatInfo.DataBean.MemberListBean selectMember) {
        this.selectMember = selectMember;
    }

    public List<GroupChatInfo.DataBean.MemberListBean> getSelectMemberList() {
        return selectMemberList;
    }

    public void setSelectMemberList(List<GroupChatInfo.DataBean.MemberListBean> selectMemberList) {
        this.selectMemberList = selectMemberList;
    }

    public List<SelectCheckTeacherListInfo> getSelectCheckTeacherListInfoList() {
        return selectCheckTeacherListInfoList;
    }

    public void setSelectCheckTeacherListInfoList(List<SelectCheckTeacherListInfo> selectCheckTeacherListInfoList) {
        this.selectCheckTeacherListInfoList = selectCheckTeacherListInfoList;
    }
    /**
     * Leaves eventType null; call setEventType before anything reads the type.
     */
    public EventMessage() {
    }

    public EventMessage(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
