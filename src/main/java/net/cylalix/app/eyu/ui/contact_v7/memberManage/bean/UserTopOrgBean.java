/*
 * One top-organisation entry from a user reply. It holds the org's id, name and kind, the user's
 * type and name in that org, and an attribute block. The entry and its attribute block are both
 * Serializable, so an entry can be passed whole between screens. Every field is a string, so kinds
 * and codes are compared with equals.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.io.Serializable;

/**
 * One top organisation the user belongs to (user_top_org), with the user's role and attributes
 * there. org_type: "1" education bureau/institution, "2" school, "8" company.
 */
public class UserTopOrgBean implements Serializable {
    /**
     * A fixed version id, so a serialized entry still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String top_org_id;
    private String top_org_name;
    /**
     * A string code, compared with "1", "2" or "8" using equals.
     */
    private String org_type;
    private String user_type;
    /**
     * The user's name in this org, kept apart from the name in UserInfo.ResultBean.
     */
    private String name;
    /**
     * Null when the reply has no attr object, so check getAttr before reading its fields.
     */
    private AttrBean attr;

    public String getTop_org_id() {
        return top_org_id;
    }

    public void setTop_org_id(String top_org_id) {
        this.top_org_id = top_org_id;
    }

    public String getTop_org_name() {
        return top_org_name;
    }

    public void setTop_org_name(String top_org_name) {
        this.top_org_name = top_org_name;
    }

    public String getOrg_type() {
        return org_type;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AttrBean getAttr() {
        return attr;
    }

    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }

    /**
     * This must be Serializable too; otherwise serializing the outer entry throws
     * NotSerializableException whenever attr is set.
     */
    public static class AttrBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String gender;
        private String job;
        private String subject;
        private String technical_title;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTechnical_title() {
            return technical_title;
        }

        public void setTechnical_title(String technical_title) {
            this.technical_title = technical_title;
        }
    }
}
