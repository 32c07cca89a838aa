/*
 * Lists picked teachers by name only. The constructor passes no data, so the list starts empty,
 * and no child clicks are registered here.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;

//选择老师---已选老师（底部横向列表）
public class SelectCheckTeacherListAdapter extends BaseQuickAdapter<SelectCheckTeacherListInfo, BaseViewHolder> {

    public SelectCheckTeacherListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCheckTeacherListInfo item) {
        // A null name reaches TextView.setText and shows as empty text.
        helper.setText(R.id.item_name, item.getName());
    }
}
