package net.cylalix.app.eyu.ui.register.model;

/**
 * A child linked to a parent account. classId and className are filled in from the user-info list.
 */
public class ApplyInfo {
    public String personid;
    public String name;
    public String classId;
    public String className;
}
