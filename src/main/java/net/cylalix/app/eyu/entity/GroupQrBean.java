/*
 * Plain data for a group's QR card: the group's id and name, its owner's name and its member
 * contacts, each readable and writable without checks.
 */
package net.cylalix.app.eyu.entity;

import net.cylalix.app.eyu.db.Contact;

import java.io.Serializable;
import java.util.ArrayList;

/** What a group's QR code card shows: the group, its owner's name and its members. */
public class GroupQrBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupId;
    private String groupManagerName;
    private String name;
    /**
     * An ArrayList rather than a List; the setter keeps the caller's list itself, so later changes
     * to that list show through the getter.
     */
    private ArrayList<Contact> memberList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupManagerName() {
        return groupManagerName;
    }

    public void setGroupManagerName(String groupManagerName) {
        this.groupManagerName = groupManagerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Contact> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<Contact> memberList) {
        this.memberList = memberList;
    }
}
