/*
 * Renders each ContactBean as a row with a check mark, name and avatar in the caller-supplied
 * layout, through the quick-adapter base's convert hook, which runs on every bind.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.edu.common.imageloader.GlideLoader;

import java.util.List;

/**
 * description：待移动成员列表，勾选状态跟随 isChecked
 */
public class MoveMemberListAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public MoveMemberListAdapter(@LayoutRes int layoutResId, List<ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        // The row click toggles the member, so the check box only shows the state.
        helper.getView(R.id.iv_choose).setClickable(false);
        // setGone(id, true) shows a view and false hides it, so the check mark is visible and
        // view_right is gone; the checked state and name are set on every bind so a recycled row
        // never keeps the previous contact's values.
        helper.setGone(R.id.iv_choose, true)
                .setChecked(R.id.iv_choose, item.isChecked())
                .setText(R.id.tv_name, item.getName())
                .setGone(R.id.view_right, false);
        // mContext comes from the base adapter; the default-avatar drawable is the placeholder
        // while the avatar loads.
        GlideLoader.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_user_default_avatar)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
