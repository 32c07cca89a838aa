package net.cylalix.app.eyu.views.indexBar.bean;

/**
 * A row whose index tag comes from the pinyin of its target text. Rows that return false from
 * isNeedToPinyin keep the tag they were given.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * The text that is indexed and shown.
     */
    public abstract String getTarget();
}
