package net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean;

/**
 * A parent row of the student form, sent in more_family: relation code (type, e.g. "1" mother,
 * "2" father), relation name and phone.
 */
public class MoreFamilyBean {
    private String type;
    private String name;
    private String phone;

    public MoreFamilyBean(String type, String name, String phone) {
        this.type = type;
        this.name = name;
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
