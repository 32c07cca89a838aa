package net.cylalix.app.eyu.ui.tabspec.bean;

import java.io.Serializable;

/** A category of the app grid; categories are shown in the order of their seq. */
public class AppCategoryBean implements Serializable, Comparable<AppCategoryBean> {
    public String categoryId;
    public String categoryName;
    public int seq = Integer.MAX_VALUE;

    public AppCategoryBean(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int compareTo(AppCategoryBean other) {
        return Integer.compare(seq, other.seq);
    }
}
