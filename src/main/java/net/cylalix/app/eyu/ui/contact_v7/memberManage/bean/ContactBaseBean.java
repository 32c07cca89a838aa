package net.cylalix.app.eyu.ui.contact_v7.memberManage.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.cylalix.app.eyu.views.indexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A row of the contact lists. Item types: 0 icon row (fixed entry or sub-organisation),
 * 1 department, 2 member, 3 search.
 */
public abstract class ContactBaseBean extends BaseIndexPinyinBean implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;

    private int itemType;

    public ContactBaseBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
