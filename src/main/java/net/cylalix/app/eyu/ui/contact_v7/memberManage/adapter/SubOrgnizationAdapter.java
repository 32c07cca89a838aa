/*
 * Shows each sub-organisation as a row with its org name and one fixed icon. The rows hold no
 * other state, so convert sets only those two views.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubOrgListInfo;

import java.util.List;

/**
 * description：下级组织列表
 */
public class SubOrgnizationAdapter extends BaseQuickAdapter<SubOrgListInfo.ResultBean.ListBean, BaseViewHolder> {

    public SubOrgnizationAdapter(int layoutResId, List<SubOrgListInfo.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubOrgListInfo.ResultBean.ListBean item) {
        // Every row gets the same default icon, because a list entry holds only an id and a name.
        helper.setText(R.id.tv_name, item.getOrg_name())
                .setImageResource(R.id.iv_icon, R.drawable.ic_sub_default_avatar);
    }
}
