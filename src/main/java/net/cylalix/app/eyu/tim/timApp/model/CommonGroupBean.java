/*
 * Stores one chat group as a greenDAO entity keyed by groupId, with its name, announcement,
 * do-not-disturb flag, member list text and a free custom string. Besides plain accessors, it
 * offers a static lookup that loads a group by id from a given DAO or from the application's own
 * session. ConversationListBean uses the stored groupName to name group conversations that are not
 * class discussions.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CommonGroupBeanDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CommonGroupBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String groupId;
    private String msgIdentifier;
    private String groupName;
    private String announcement;
    private boolean isDisturb;
    private String memberList;
    /**
     * Public as well as reachable through its getter and setter, so it can change without
     * setCustomStr being called.
     */
    public String customStr;

    public CommonGroupBean() {
    }

    public CommonGroupBean(String groupId, String msgIdentifier, String groupName, String announcement, boolean isDisturb, String memberList, String customStr) {
        this.groupId = groupId;
        this.msgIdentifier = msgIdentifier;
        this.groupName = groupName;
        this.announcement = announcement;
        this.isDisturb = isDisturb;
        this.memberList = memberList;
        this.customStr = customStr;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgIdentifier() {
        return this.msgIdentifier;
    }

    public void setMsgIdentifier(String msgIdentifier) {
        this.msgIdentifier = msgIdentifier;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public boolean getIsDisturb() {
        return this.isDisturb;
    }

    public void setIsDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public String getMemberList() {
        return this.memberList;
    }

    public void setMemberList(String memberList) {
        this.memberList = memberList;
    }

    public String getCustomStr() {
        return this.customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }

    /** The stored group with this id, or null; a null dao means the app's own session. */
    public static CommonGroupBean getGroupBeanById(String groupId, CommonGroupBeanDao dao) {
        // Falls back to the DAO from the session DbManager gives for the application, so a caller
        // with no DAO at hand can pass null.
        if (dao == null) {
            dao = DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao();
        }
        // A null id gives null without querying, and an id with no stored row gives null from
        // load.
        return groupId == null ? null : dao.load(groupId);
    }
}
