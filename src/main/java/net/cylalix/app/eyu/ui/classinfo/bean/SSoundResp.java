package net.cylalix.app.eyu.ui.classinfo.bean;

/**
 * Answer of SSoundService: result "000000" on success, with the app URL or the login token.
 */
public class SSoundResp {
    public String result;
    public String appUrl;
    public String loginToken;
}
