package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import java.io.Serializable;

/** One top organisation the user belongs to; org_type "2" is a school. */
public class UserTopOrgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String top_org_id;
    private String top_org_name;
    private String org_type;

    public String getTop_org_id() {
        return top_org_id;
    }

    public String getTop_org_name() {
        return top_org_name;
    }

    public String getOrg_type() {
        return org_type;
    }
}
