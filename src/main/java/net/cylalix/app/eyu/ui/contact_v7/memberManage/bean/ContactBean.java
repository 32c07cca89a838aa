package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ContactBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String user_id;
    private String name;
    private String avatar;
    private String user_type;

    public ContactBean() {
    }

    public ContactBean(String user_id, String name, String avatar, String user_type) {
        this.user_id = user_id;
        this.name = name;
        this.avatar = avatar;
        this.user_type = user_type;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_type() {
        return this.user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
