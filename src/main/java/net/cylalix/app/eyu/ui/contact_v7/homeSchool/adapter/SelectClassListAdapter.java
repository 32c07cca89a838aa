/*
 * Shows each class entry of an EduChildListInfo reply by its org_name alone. The constructor
 * passes no data, so rows start empty, and no child clicks are registered here.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;

//选择班级---班级列表
public class SelectClassListAdapter extends BaseQuickAdapter<EduChildListInfo.ResultBean.ListBean, BaseViewHolder> {

    public SelectClassListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EduChildListInfo.ResultBean.ListBean item) {
        helper.setText(R.id.item_name, item.getOrg_name());
    }
}
