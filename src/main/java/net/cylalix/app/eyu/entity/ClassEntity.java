package net.cylalix.app.eyu.entity;

import java.io.Serializable;

/** A class or group the user belongs to (JSON field names). selectedClassType 0 is a class. */
public class ClassEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String classId;
    private String className;
    public String flagpic;
    public int selectedClassType;
    public String headTeacherId;
    public String createPersonId;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
