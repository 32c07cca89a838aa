/*
 * Shows each selected DepartmentBean's org_name in tv_name of the caller-supplied row layout.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;

import java.util.List;

/**
 * description：已选部门（底部横向列表）
 */
public class SelDepartmentListAdapter extends BaseQuickAdapter<DepartmentBean, BaseViewHolder> {
    private Context context;

    public SelDepartmentListAdapter(Context context, @LayoutRes int layoutResId, List<DepartmentBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean item) {
        // Only the name is bound; it is rewritten on every bind, so a recycled row shows the
        // current department.
        helper.setText(R.id.tv_name, item.getOrg_name());
    }
}
