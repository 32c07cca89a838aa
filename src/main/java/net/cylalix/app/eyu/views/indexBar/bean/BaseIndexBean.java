package net.cylalix.app.eyu.views.indexBar.bean;

import net.cylalix.app.eyu.views.indexBar.suspension.ISuspensionInterface;

/**
 * A row of an indexed list: its index tag (e.g. "A", or "↑" for fixed rows) is also its
 * sticky header text.
 */
public abstract class BaseIndexBean implements ISuspensionInterface {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
