/*
 * Renders the organisation list and marks one row as chosen by a single stored index. setSelection
 * moves the mark and redraws every row, so both the old and the new row update.
 */
package net.cylalix.app.eyu.ui.tabspec.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;

/** The user's top organisations in the work tab's drop-down; the current one is ticked. */
public class SelectOrgAdapter extends BaseQuickAdapter<UserTopOrgBean, BaseViewHolder> {
    /**
     * Index into the data list, not the adapter position, so header rows are not counted.
     */
    private int selectedPosition;

    public SelectOrgAdapter(int layoutResId, List<UserTopOrgBean> data, int selectedPosition) {
        super(layoutResId, data);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTopOrgBean item) {
        // Headers are subtracted so that, with one header, adapter position 3 matches data index
        // 2. The name's selected state and the tick both follow this one flag.
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition;
        helper.setText(R.id.tv_org_name, item.getTop_org_name());
        helper.getView(R.id.tv_org_name).setSelected(selected);
        helper.setVisible(R.id.iv_org_selected, selected);
    }
}
