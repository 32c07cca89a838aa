package net.cylalix.app.eyu.ui.tabspec.bean;

/**
 * A row of the "me" tab: its name and icon, a divider above it and a line below it, a red dot
 * (notice) and a count shown beside the name.
 */
public class ModuleBean {
    public String name;
    public int iconRes;
    public boolean topDivider;
    public boolean bottomLine;
    public boolean notice;
    public int count;

    public ModuleBean(String name, int iconRes, boolean topDivider, boolean bottomLine) {
        this.name = name;
        this.iconRes = iconRes;
        this.topDivider = topDivider;
        this.bottomLine = bottomLine;
    }
}
