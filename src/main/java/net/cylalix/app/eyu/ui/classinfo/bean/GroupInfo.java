/*
 * Holds a group's name, three icon sizes, master id, join limit and visibility as a greenDAO
 * entity keyed by the group id string. It is Serializable, so it can travel in intents and
 * bundles. Most fields are public as well as having accessors, so callers may read and write them
 * either way.
 */
package net.cylalix.app.eyu.ui.classinfo.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GroupInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With a String key, greenDAO cannot generate ids, so groupId must be set before insert.
     * Inserting an id that already exists fails unless a replacing insert is used.
     */
    @Id
    public String groupId;
    public String groupName;
    public String groupIconLarge;
    public String groupIconMiddle;
    public String groupIconSmall;
    /**
     * groupMasterId and isVisible are private and reachable only through their accessors.
     */
    private String groupMasterId;
    /**
     * applyLimit and isVisible are kept as strings, so any comparison against them is a text
     * comparison, not a numeric one.
     */
    public String applyLimit;
    private String isVisible;

    public GroupInfo() {
    }

    /**
     * Arguments follow the field order. Swapping two adjacent String arguments still compiles, so
     * callers must keep this order themselves.
     */
    public GroupInfo(String groupId, String groupName, String groupIconLarge, String groupIconMiddle, String groupIconSmall, String groupMasterId, String applyLimit, String isVisible) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupIconLarge = groupIconLarge;
        this.groupIconMiddle = groupIconMiddle;
        this.groupIconSmall = groupIconSmall;
        this.groupMasterId = groupMasterId;
        this.applyLimit = applyLimit;
        this.isVisible = isVisible;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIconLarge() {
        return this.groupIconLarge;
    }

    public void setGroupIconLarge(String groupIconLarge) {
        this.groupIconLarge = groupIconLarge;
    }

    public String getGroupIconMiddle() {
        return this.groupIconMiddle;
    }

    public void setGroupIconMiddle(String groupIconMiddle) {
        this.groupIconMiddle = groupIconMiddle;
    }

    public String getGroupIconSmall() {
        return this.groupIconSmall;
    }

    public void setGroupIconSmall(String groupIconSmall) {
        this.groupIconSmall = groupIconSmall;
    }

    public String getGroupMasterId() {
        return this.groupMasterId;
    }

    public void setGroupMasterId(String groupMasterId) {
        this.groupMasterId = groupMasterId;
    }

    public String getApplyLimit() {
        return this.applyLimit;
    }

    public void setApplyLimit(String applyLimit) {
        this.applyLimit = applyLimit;
    }

    public String getIsVisible() {
        return this.isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }
}
