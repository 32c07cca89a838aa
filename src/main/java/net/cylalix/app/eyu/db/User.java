/*
 * A greenDAO entity with nothing but a boxed Long primary key, which stays null until set; it
 * implements Serializable with a fixed version id of 1.
 */
package net.cylalix.app.eyu.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class User implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
