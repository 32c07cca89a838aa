package net.cylalix.app.eyu.ui.addressbook.adapter;

/** One step of a picker's breadcrumb: the level it opens and the name it shows. */
public class TabBean {
    public String id;
    public String parentId;
    public String parentName;
    public int level;
    public String name;

    public TabBean(String id, String parentId, String parentName, int level, String name) {
        this.id = id;
        this.parentId = parentId;
        this.parentName = parentName;
        this.level = level;
        this.name = name;
    }
}
