package net.cylalix.app.eyu.ui.app.choose;

import net.cylalix.app.eyu.entity.Organize;

/** EventBus message of the pickers: what happened (msg, e.g. "action_delete") to which entry. */
public class OrganizeMsg {
    public String msg;
    public Organize organize;

    public OrganizeMsg(String msg, Organize organize) {
        this.msg = msg;
        this.organize = organize;
    }
}
