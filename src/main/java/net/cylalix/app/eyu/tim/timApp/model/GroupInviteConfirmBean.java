/*
 * A greenDAO entity whose only column is a string invite id, which is also its primary key, so a
 * table of these holds each invite id at most once.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GroupInviteConfirmBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String inviteId;

    public GroupInviteConfirmBean() {
    }

    public GroupInviteConfirmBean(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getInviteId() {
        return this.inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }
}
