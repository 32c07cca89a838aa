package net.cylalix.app.eyu.entity;

import java.io.Serializable;

/** A group the user belongs to, as listed in JyUser's groups JSON. */
public class NewGroupsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
