/*
 * Binds each picked whitelist entry to a row of the visible-range strip: the entry's name goes
 * into the name view, and the avatar view gets either a fixed department icon or a person's head
 * image loaded by id. The base adapter calls convert once for each row it shows, using the list
 * passed to the constructor.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.edu.common.imageloader.GlideLoader;

import java.util.List;

/**
 * The strip of people (type "0") and departments (type "1") picked for the visible range.
 */
public class SelectCheckVisibleRangeListAdapter extends BaseQuickAdapter<GroupChatInfo.DataBean.MemberListBean, BaseViewHolder> {
    /**
     * The base constructor gets no context, so the context is kept here for the image loader in
     * convert.
     */
    private Context context;

    public SelectCheckVisibleRangeListAdapter(Context context, int layoutResId, List<GroupChatInfo.DataBean.MemberListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupChatInfo.DataBean.MemberListBean item) {
        helper.setText(R.id.item_name, item.getName());
        // The constant comes first, so a null type falls to the person branch instead of throwing.
        if ("1".equals(item.getType())) {
            helper.setImageResource(R.id.item_avatar, R.drawable.ic_department_avatar);
        } else {
            // The avatar URL is the head-query endpoint with the person id appended, so id 42
            // gives QUERYHEADBYID + "42". The default avatar shows while the image loads and also
            // when loading fails.
            GlideLoader.with(context).load(HttpActions.QUERYHEADBYID + item.getPersonId())
                    .placeholder(R.drawable.ic_user_default_avatar)
                    .error(R.drawable.ic_user_default_avatar)
                    .into((ImageView) helper.getView(R.id.item_avatar));
        }
    }
}
