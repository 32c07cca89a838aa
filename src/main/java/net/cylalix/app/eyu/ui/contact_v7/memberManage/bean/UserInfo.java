/*
 * Holds one user. Result carries the name, the gender, the encrypted account and phone, and two
 * org lists. The first lists the top organisations with the user's role in each; the second lists
 * the org memberships, reusing JyUserInfo's type. The bean keeps the encrypted strings as received
 * and has no decrypting code.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import net.cylalix.app.eyu.entity.JyUserInfo;

import java.util.List;

/**
 * Reply of get-user-info: a user, with account and phone encrypted (data-decrypt reads them), the
 * top organisations and the organisations the user belongs to. gender: "0" female, "1" male,
 * "2"/"3" undisclosed.
 */
public class UserInfo {
    private String code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        /**
         * To compare this with a typed account, decrypt it first, because the stored form is the
         * encrypted text.
         */
        private String account;
        /**
         * Kept as a string code, so checks use equals with "0", "1" and so on.
         */
        private String gender;
        private String phone;
        /**
         * One entry per top organisation, each with its own role and attribute block, so a user's
         * gender and job can differ from org to org.
         */
        private List<UserTopOrgBean> user_top_org;
        /**
         * Reuses the app-wide JyUserInfo.UserOrgBean type, so these entries can go straight to
         * code that already reads that type.
         */
        private List<JyUserInfo.UserOrgBean> user_org;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<UserTopOrgBean> getUser_top_org() {
            return user_top_org;
        }

        public void setUser_top_org(List<UserTopOrgBean> user_top_org) {
            this.user_top_org = user_top_org;
        }

        public List<JyUserInfo.UserOrgBean> getUser_org() {
            return user_org;
        }

        public void setUser_org(List<JyUserInfo.UserOrgBean> user_org) {
            this.user_org = user_org;
        }
    }
}
