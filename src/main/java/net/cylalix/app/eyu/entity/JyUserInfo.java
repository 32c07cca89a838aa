/*
 * Holds the contact-v7 account info as Gson reads it, the underscore field names matching the JSON
 * keys: the last chosen top organisation by id and name, the list of top organisations and the
 * user's family entries, plus a nested type for a single organisation membership.
 */
package net.cylalix.app.eyu.entity;

import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;

import java.io.Serializable;
import java.util.List;

/** The contact-v7 account info: the organisations the user belongs to and the current one. */
public class JyUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String last_top_org_id;
    private String last_top_org_name;
    private List<UserTopOrgBean> user_top_org;
    /**
     * Typed as Object, so Gson builds each element from the JSON's own shape, such as maps for
     * objects and strings or numbers for values.
     */
    private List<Object> user_family;

    public String getLast_top_org_id() {
        return last_top_org_id;
    }

    public void setLast_top_org_id(String last_top_org_id) {
        this.last_top_org_id = last_top_org_id;
    }

    public String getLast_top_org_name() {
        return last_top_org_name;
    }

    public void setLast_top_org_name(String last_top_org_name) {
        this.last_top_org_name = last_top_org_name;
    }

    public List<UserTopOrgBean> getUser_top_org() {
        return user_top_org;
    }

    public List<Object> getUser_family() {
        return user_family;
    }

    /** One organisation (department, class, ...) the user belongs to, under a top organisation. */
    public static class UserOrgBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String top_org_id;
        private String top_org_name;
        private String org_id;
        private String org_name;
        private String org_type;

        public String getTop_org_id() {
            return top_org_id;
        }

        public String getTop_org_name() {
            return top_org_name;
        }

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getOrg_type() {
            return org_type;
        }
    }
}
