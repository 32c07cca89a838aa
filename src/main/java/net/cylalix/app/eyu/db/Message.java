/*
 * A greenDAO entity, one stored row per message, holding its id, an int type code and a read time;
 * it implements Serializable with a fixed version id of 1.
 */
package net.cylalix.app.eyu.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Message implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private int type;
    /**
     * Boxed, so it can be null, unlike the primitive type field, which reads 0 until set.
     */
    private Long readTime;

    public Message() {
    }

    public Message(Long id, int type, Long readTime) {
        this.id = id;
        this.type = type;
        this.readTime = readTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getReadTime() {
        return this.readTime;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }
}
