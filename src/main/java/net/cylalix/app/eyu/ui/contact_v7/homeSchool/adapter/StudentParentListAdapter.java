/*
 * Binds one student per row with the student's name and, when present, each parent's name, and
 * registers the edit view as a child click target.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassStudentListInfo;

public class StudentParentListAdapter extends BaseQuickAdapter<ClassStudentListInfo.ResultBean.MemberListBean, BaseViewHolder> {
    public StudentParentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassStudentListInfo.ResultBean.MemberListBean item) {
        // Taps on the edit view go to the adapter's item child click listener instead of the row
        // click.
        helper.addOnClickListener(R.id.item_edit);
        helper.setText(R.id.item_name, item.getName());
        // Each branch sets visibility explicitly because a recycled row may still show a parent
        // block from an earlier student.
        if (!TextUtils.isEmpty(item.getMather_name())) {
            helper.getView(R.id.item_layout_mother).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_mother_name, item.getMather_name());
        } else {
            helper.getView(R.id.item_layout_mother).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getFather_name())) {
            helper.getView(R.id.item_layout_father).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_father_name, item.getFather_name());
        } else {
            helper.getView(R.id.item_layout_father).setVisibility(View.GONE);
        }
    }
}
