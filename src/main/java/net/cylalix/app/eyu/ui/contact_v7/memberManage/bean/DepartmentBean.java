package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DepartmentBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String org_id;
    private String org_name;
    private String parent_id;

    public DepartmentBean() {
    }

    public DepartmentBean(String org_id, String org_name, String parent_id) {
        this.org_id = org_id;
        this.org_name = org_name;
        this.parent_id = parent_id;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return this.org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
