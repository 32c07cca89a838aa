package net.cylalix.app.eyu.ui.tabspec.bean;

import java.io.Serializable;

/**
 * One micro app of the work tab, as the app list sends it. personClassify "0" puts it among the
 * user's own apps; content is the app's unread notice (empty when there is none); categorys is the
 * JSON of the category list it came with, kept so the cached list can rebuild the groups.
 */
public class MyChannel implements Serializable {
    public String id;
    public String name;
    public String content;
    public String strategyid;
    public String appportalurl;
    public String logourl;
    public String personClassify;
    public String categoryName;
    public String categorys;
    public int appseq;
    public long updatetime;
    /** A local icon, for the cells the tab makes itself ("更多", "管理"). */
    public int resId;
    public int channelType;

    public String getPersonClassify() {
        return personClassify;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
