/*
 * A contact-list row that is also a greenDAO entity keyed by user_id. Member rows come from the
 * no-arg or four-string constructor and get item type 2. The fixed rows use the int constructor
 * and have their icon and name set through the chaining setters. getTarget feeds the name to the
 * pinyin index, and isTop keeps pinned rows out of that index and its letter headers.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A member of an organisation (member_list); the no-arg form is a member row. The other item
 * types are the fixed rows of the contact list.
 */
@Entity
public class ContactBean extends ContactBaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of the stored row. Fixed rows built with the int constructor leave it null.
     */
    @Id
    private String user_id;
    private String name;
    private String avatar;
    private String user_type;

    /**
     * Drawable id for a fixed row's icon; it stays 0 until setIconResId is called.
     */
    private int iconResId;
    /**
     * Pinned rows are left out of the pinyin index and draw no letter header, because both
     * overrides below return !isTop.
     */
    private boolean isTop;
    private boolean isAdmin;
    private boolean isChecked;

    public ContactBean() {
        super(2);
    }

    public ContactBean(int itemType) {
        super(itemType);
    }

    /**
     * Chains to the no-arg constructor, so the row gets item type 2 before the fields are filled.
     */
    public ContactBean(String user_id, String name, String avatar, String user_type) {
        this();
        this.user_id = user_id;
        this.name = name;
        this.avatar = avatar;
        this.user_type = user_type;
    }

    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so a fixed row can be built in one expression, for example new
     * ContactBean(0).setIconResId(id).setName(text).setTop(true).
     */
    public ContactBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ContactBean setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    public ContactBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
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
        // Flips the flag, so a tap handler can toggle without reading the state first: false
        // becomes true, and a second call brings it back.
        isChecked = !isChecked;
    }
}
