/*
 * Holds the parsed qualifications answer. Its fields are private with getters only, so their
 * values come from the response converter, not from app code.
 */
package net.cylalix.app.eyu.ui.tabspec.bean;

/**
 * Answer of IQualificationsService.getQualifications: result "000000" and the user's rank and
 * honor.
 */
public class QualificationsBean {
    private String result;
    private UserinfoBean userinfo;

    public String getResult() {
        return result;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        /**
         * Holds the rank that the class comment calls the user's rank.
         */
        private String professional;
        private String honor;

        public String getProfessional() {
            return professional;
        }

        public String getHonor() {
            return honor;
        }
    }
}
