package net.cylalix.app.eyu.ui.classinfo.bean;

/** Hands a string back to its caller. */
public interface StringCallBack {
    void callBack(String str);
}
