package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A department (org) row; the no-arg form is a department row (item type 1), item type 0 is the
 * top row of the department picker. Departments take no pinyin index: they keep their place
 * before the members. Two beans are equal when their org_id is.
 */
@Entity
public class DepartmentBean extends ContactBaseBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String org_id;
    private String org_name;
    private String parent_id;

    private boolean isChecked;
    private boolean hasSubDepartment;
    /** Negative until the member count has been fetched. */
    private int memberCount = -1;

    public DepartmentBean() {
        super(1);
    }

    public DepartmentBean(int itemType) {
        super(itemType);
    }

    public DepartmentBean(String org_id, String org_name, String parent_id) {
        this();
        this.org_id = org_id;
        this.org_name = org_name;
        this.parent_id = parent_id;
    }

    @Override
    public String getTarget() {
        return org_name;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public boolean isShowSuspension() {
        return false;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Toggles the check state.
     */
    public void setCheck() {
        isChecked = !isChecked;
    }

    public boolean isHasSubDepartment() {
        return hasSubDepartment;
    }

    public void setHasSubDepartment(boolean hasSubDepartment) {
        this.hasSubDepartment = hasSubDepartment;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DepartmentBean)) return false;
        String id = ((DepartmentBean) o).org_id;
        return org_id != null ? org_id.equals(id) : id == null;
    }

    @Override
    public int hashCode() {
        return org_id != null ? org_id.hashCode() : 0;
    }
}
