/*
 * Binds a list of members showing only each one's name and avatar, with the default avatar as
 * placeholder; it has no choose view, label or count. The rows come in through the constructor.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.edu.common.imageloader.GlideLoader;

/**
 * description：用于选择人员列表
 */
public class SelMemberListAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    private Context context;

    public SelMemberListAdapter(Context context, @LayoutRes int layoutResId, List<ContactBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {

        helper.setText(R.id.tv_name, item.getName());

        GlideLoader.with(context)
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_user_default_avatar)
                .diskCacheStrategy(0)
                .into((ImageView) helper.getView(R.id.iv_icon));

    }
}
