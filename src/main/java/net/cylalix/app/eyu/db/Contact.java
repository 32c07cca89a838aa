/*
 * Holds one contact as a greenDAO entity that is also Serializable. The fields are a flat mix of
 * identifiers, names, selection flags and counters. Each has a getter and a setter that touch only
 * that field and check nothing. The static removeDup reduces a list to one entry per personId,
 * keeping the order in which each first appears. Primitive fields always hold a value, false or 0
 * by default, while the boxed Integer, Boolean and Long fields may be null.
 */
package net.cylalix.app.eyu.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO keeps each non-static field below as a column; serialVersionUID is static and so is not
 * stored.
 */
@Entity
public class Contact implements java.io.Serializable {
    /**
     * Fixed at 1, so serialized contacts stay readable after fields are added; changing a field's
     * type can still make old data unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, a boxed Long that is null on a new contact; greenDAO fills it with the row key
     * on insert.
     */
    @Id
    private Long id;
    private String account;
    private String parentId;
    private String mobnum;
    private String name;
    private String pinYin;
    private String zimu;
    private String members;
    /**
     * The key removeDup groups by; null values are never merged.
     */
    private String personId;
    /**
     * hasSelected, selectedGroup, isChecked, unSelected, isSelected and isSelectedOther are
     * separate fields; setting one leaves the others unchanged.
     */
    private boolean hasSelected;
    private String headUrl;
    private int classType;
    private String className;
    private boolean noLine;
    private String userType;
    private String postName;
    private boolean selectedGroup;
    private String classid;
    private String photo;
    private String state;
    /**
     * The Integer and Boolean fields from here to isSelectedOther may be null and are stored as
     * nullable columns. Unboxing a getter's result into int or boolean throws NullPointerException
     * when the value was never set.
     */
    private Integer isGroup;
    private Boolean isTips;
    private Boolean isOpen;
    private Integer often;
    private String type;
    private Boolean isCreater;
    private Boolean isSelected;
    private Boolean isSelectedOther;
    private String orgid;
    private String orgname;
    /**
     * Primitive, unlike isSelected above, so it reads false until set and can never be null.
     */
    private boolean isChecked;
    private boolean unSelected;
    private String desc;
    private String loginPlatformCode;
    private String platformCode;
    private String majorSubjectId;
    private String majorSubjectName;
    private String memberType;
    private boolean isLinkMember;
    private String MemberDefined1;
    private boolean isSend;
    /**
     * level and friend are plain int columns that read 0 until set.
     */
    private int level;
    private int friend;

    /**
     * Leaves every reference field null and every primitive false or 0, so a contact saved
     * straight after this constructor has null in every text column.
     */
    public Contact() {
    }

    /**
     * Parameters follow the field declaration order one to one. A new field must go in the same
     * place here and in the parameter list, or callers that pass values by position will fill the
     * wrong fields.
     */
    public Contact(Long id, String account, String parentId, String mobnum, String name, String pinYin, String zimu, String members, String personId, boolean hasSelected, String headUrl, int classType, String className, boolean noLine, String userType, String postName, boolean selectedGroup, String classid, String photo, String state, Integer isGroup, Boolean isTips, Boolean isOpen, Integer often, String type, Boolean isCreater, Boolean isSelected, Boolean isSelectedOther, String orgid, String orgname, boolean isChecked, boolean unSelected, String desc, String loginPlatformCode, String platformCode, String majorSubjectId, String majorSubjectName, String memberType, boolean isLinkMember, String MemberDefined1, boolean isSend, int level, int friend) {
        this.id = id;
        this.account = account;
        this.parentId = parentId;
        this.mobnum = mobnum;
        this.name = name;
        this.pinYin = pinYin;
        this.zimu = zimu;
        this.members = members;
        this.personId = personId;
        this.hasSelected = hasSelected;
        this.headUrl = headUrl;
        this.classType = classType;
        this.className = className;
        this.noLine = noLine;
        this.userType = userType;
        this.postName = postName;
        this.selectedGroup = selectedGroup;
        this.classid = classid;
        this.photo = photo;
        this.state = state;
        this.isGroup = isGroup;
        this.isTips = isTips;
        this.isOpen = isOpen;
        this.often = often;
        this.type = type;
        this.isCreater = isCreater;
        this.isSelected = isSelected;
        this.isSelectedOther = isSelectedOther;
        this.orgid = orgid;
        this.orgname = orgname;
        this.isChecked = isChecked;
        this.unSelected = unSelected;
        this.desc = desc;
        this.loginPlatformCode = loginPlatformCode;
        this.platformCode = platformCode;
        this.majorSubjectId = majorSubjectId;
        this.majorSubjectName = majorSubjectName;
        this.memberType = memberType;
        this.isLinkMember = isLinkMember;
        this.MemberDefined1 = MemberDefined1;
        this.isSend = isSend;
        this.level = level;
        this.friend = friend;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMobnum() {
        return this.mobnum;
    }

    public void setMobnum(String mobnum) {
        this.mobnum = mobnum;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYin() {
        return this.pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getZimu() {
        return this.zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }

    public String getMembers() {
        return this.members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public boolean getHasSelected() {
        return this.hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getClassType() {
        return this.classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean getNoLine() {
        return this.noLine;
    }

    public void setNoLine(boolean noLine) {
        this.noLine = noLine;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPostName() {
        return this.postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public boolean getSelectedGroup() {
        return this.selectedGroup;
    }

    public void setSelectedGroup(boolean selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    public String getClassid() {
        return this.classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * May return null, so check for null before unboxing; for example, getIsGroup() == 1 throws
     * when the field was never set.
     */
    public Integer getIsGroup() {
        return this.isGroup;
    }

    public void setIsGroup(Integer isGroup) {
        this.isGroup = isGroup;
    }

    public Boolean getIsTips() {
        return this.isTips;
    }

    public void setIsTips(Boolean isTips) {
        this.isTips = isTips;
    }

    public Boolean getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    public Integer getOften() {
        return this.often;
    }

    public void setOften(Integer often) {
        this.often = often;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsCreater() {
        return this.isCreater;
    }

    public void setIsCreater(Boolean isCreater) {
        this.isCreater = isCreater;
    }

    /**
     * Boxed, so it has three states: null, TRUE and FALSE. Boolean.TRUE.equals(getIsSelected())
     * treats null as not selected, while a plain if on the result throws.
     */
    public Boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean getIsSelectedOther() {
        return this.isSelectedOther;
    }

    public void setIsSelectedOther(Boolean isSelectedOther) {
        this.isSelectedOther = isSelectedOther;
    }

    public String getOrgid() {
        return this.orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return this.orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    /**
     * Reads the primitive isChecked, not isSelected; the two are set separately and can disagree.
     */
    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getUnSelected() {
        return this.unSelected;
    }

    public void setUnSelected(boolean unSelected) {
        this.unSelected = unSelected;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLoginPlatformCode() {
        return this.loginPlatformCode;
    }

    public void setLoginPlatformCode(String loginPlatformCode) {
        this.loginPlatformCode = loginPlatformCode;
    }

    public String getPlatformCode() {
        return this.platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getMajorSubjectId() {
        return this.majorSubjectId;
    }

    public void setMajorSubjectId(String majorSubjectId) {
        this.majorSubjectId = majorSubjectId;
    }

    public String getMajorSubjectName() {
        return this.majorSubjectName;
    }

    public void setMajorSubjectName(String majorSubjectName) {
        this.majorSubjectName = majorSubjectName;
    }

    public String getMemberType() {
        return this.memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public boolean getIsLinkMember() {
        return this.isLinkMember;
    }

    public void setIsLinkMember(boolean isLinkMember) {
        this.isLinkMember = isLinkMember;
    }

    public String getMemberDefined1() {
        return this.MemberDefined1;
    }

    public void setMemberDefined1(String MemberDefined1) {
        this.MemberDefined1 = MemberDefined1;
    }

    public boolean getIsSend() {
        return this.isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFriend() {
        return this.friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    /**
     * The same person can be cached once per class. Keeps the first contact of each personId, in
     * list order; contacts without a personId are all kept.
     */
    public static List<Contact> removeDup(List<Contact> contacts) {
        // The map works as a set of personIds already seen; the result list alone fixes the output
        // order.
        Map<String, Contact> byPerson = new LinkedHashMap<>();
        List<Contact> result = new ArrayList<>();
        // A null list, or a null element in it, throws NullPointerException; an empty list gives
        // back an empty list.
        for (Contact contact : contacts) {
            String personId = contact.getPersonId();
            // Contacts without a personId can't be matched, so each one is kept, even several in a
            // row.
            if (personId == null) {
                result.add(contact);
            } else if (!byPerson.containsKey(personId)) {
                byPerson.put(personId, contact);
                result.add(contact);
            }
        }
        // A new list holding the same Contact objects; the input list is left unchanged.
        return result;
    }
}
