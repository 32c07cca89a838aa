/*
 * Binds member rows for a selection list: name, avatar, a choose view that reflects isChecked, and
 * an admin label. The constructor supplies no data, so the list starts empty until data is set on
 * it.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.edu.common.imageloader.GlideLoader;

/**
 * description：用于选择人员列表
 */
public class SelContactListAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    private Context context;

    public SelContactListAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        // Made non-clickable so the choose view does not consume taps and they reach the row
        // instead.
        helper.getView(R.id.iv_choose).setClickable(false);
        helper.setGone(R.id.iv_choose, true)
                .setChecked(R.id.iv_choose, item.isChecked())
                .setText(R.id.tv_name, item.getName());

        GlideLoader.with(context)
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_user_default_avatar)
                .diskCacheStrategy(0)
                .into((ImageView) helper.getView(R.id.iv_icon));
        // The right-hand view is always hidden; the label shows only for admins.
        helper.setGone(R.id.view_right, false);

        helper.setGone(R.id.tv_label, item.isAdmin());
    }
}
