/*
 * Both item types share item_contact, and convert branches on the item type to bind a department
 * or a member. Each tick mirrors its bean's own checked flag. Beside the beans, the adapter keeps
 * a list of selected positions that addSelected and setSelected update. Only setSelected also
 * writes the bean's flag. Each change redraws only the row it touched.
 */
package net.cylalix.app.eyu.ui.tabspec.appManage.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.views.recyclerView.IDragSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book of the visible-range picker: departments (type 1, ticked through iv_choose,
 * opened by a row tap) and members (type 2, ticked by a row tap). A row's tick shows its bean's
 * check state; selected positions are kept for drag selection.
 */
public class SelectVisibleRangeAddressBookListAdapter extends BaseMultiItemQuickAdapter<ContactBaseBean, BaseViewHolder> implements IDragSelectAdapter {
    private final boolean isManage;
    /**
     * Holds positions, not beans, so the entries refer to the current list order. The contains
     * checks keep each position in it at most once.
     */
    private final List<Integer> selectedIndices = new ArrayList<>();

    public SelectVisibleRangeAddressBookListAdapter(boolean isManage, List<ContactBaseBean> data) {
        super(data);
        this.isManage = isManage;
        addItemType(1, R.layout.item_contact);
        addItemType(2, R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBaseBean item) {
        // With BaseViewHolder.setGone, true means shown: the tick is always visible, and
        // view_right shows only when isManage.
        helper.setGone(R.id.iv_choose, true).setGone(R.id.view_right, isManage);
        if (item.getItemType() == 1) {
            DepartmentBean department = (DepartmentBean) item;
            // The department tick is registered as a child click, so the host's item-child
            // listener receives it and the row tap stays free for opening the department.
            helper.addOnClickListener(R.id.iv_choose)
                    .setChecked(R.id.iv_choose, department.isChecked())
                    .setText(R.id.tv_name, department.getOrg_name())
                    .setImageResource(R.id.iv_icon, R.drawable.ic_department_avatar);
        } else {
            // The member tick is made non-clickable so a tap reaches the row, which does the
            // ticking.
            helper.getView(R.id.iv_choose).setClickable(false);
            helper.setChecked(R.id.iv_choose, ((ContactBean) item).isChecked())
                    .setText(R.id.tv_name, item.getTarget())
                    .setImageResource(R.id.iv_icon, R.drawable.ic_user_default_avatar);
        }
    }

    /** Marks a position as selected (its bean is ticked by the caller). */
    public void addSelected(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    @Override
    public void setSelected(int index, boolean selected) {
        ContactBaseBean item = getItem(index);
        if (item instanceof ContactBean) {
            ((ContactBean) item).setChecked(selected);
        } else if (item instanceof DepartmentBean) {
            ((DepartmentBean) item).setChecked(selected);
        }
        if (!selected) {
            // Integer.valueOf makes remove drop the matching value. remove(int) would treat index
            // as a list position instead, and remove(5) on a three-element list throws.
            selectedIndices.remove(Integer.valueOf(index));
        } else if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        // Any non-null item, department or member, can join a drag selection.
        return getItem(index) != null;
    }
}
