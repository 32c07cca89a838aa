/*
 * Holds one login flag, fixed at construction and read through isLogin.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventLogin {
    private final boolean login;

    public EventLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
