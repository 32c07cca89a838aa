package net.cylalix.app.eyu.ui.classinfo.bean;

import java.io.Serializable;

/** A class's details as the class screens hold them. */
public class ClassInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
