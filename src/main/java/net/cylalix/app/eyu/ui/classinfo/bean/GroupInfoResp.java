package net.cylalix.app.eyu.ui.classinfo.bean;

/**
 * Answer of ChooseAPi: result "000000" on success.
 */
public class GroupInfoResp {
    public String result;
}
