/*
 * Stores one person's membership of a group as a greenDAO entity keyed by a Long id. It turns that
 * membership into an address-book Contact on demand.
 */
package net.cylalix.app.eyu.ui.classinfo.bean;

import net.cylalix.app.eyu.db.Contact;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ClassMember implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A null id lets the database assign the row key on insert.
     */
    @Id
    private Long id;
    private String personId;
    private String groupId;
    private String name;

    public ClassMember() {
    }

    public ClassMember(Long id, String personId, String groupId, String name) {
        this.id = id;
        this.personId = personId;
        this.groupId = groupId;
        this.name = name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The class member as an address-book contact of that class. */
    public static Contact convertToContact(ClassMember member) {
        // Only person id, name and group id are copied, and the group id becomes the contact's
        // class id. Every other Contact field keeps the value a new Contact starts with.
        Contact contact = new Contact();
        contact.setPersonId(member.getPersonId());
        contact.setName(member.getName());
        contact.setClassid(member.getGroupId());
        return contact;
    }
}
