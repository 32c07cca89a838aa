package net.cylalix.app.eyu.entity;

/** The web platform's answer to a QR sign-in confirm: code 1 is success, else msg says why. */
public class ConfirmLoginBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
