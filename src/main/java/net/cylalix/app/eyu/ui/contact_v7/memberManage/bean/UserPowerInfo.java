/*
 * Holds a user's roles. Result is a flat list of role strings that a caller tests with contains,
 * so a null or empty list grants nothing.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.util.List;

/**
 * Reply of get-user-power: the user's roles ("all" or "1" may manage members).
 */
public class UserPowerInfo {
    private String code;
    private String message;
    /**
     * The roles are strings, not numbers, so a check must look for "1" rather than 1.
     */
    private List<String> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
