/*
 * Binds each ApplyInfo to a row: the child's name and class name as text, and an avatar loaded
 * from an address built from the child's person id. The context is kept only to start that image
 * load.
 */
package net.cylalix.app.eyu.ui.tabspec.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.register.model.ApplyInfo;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.edu.common.imageloader.GlideLoader;

/** A parent's linked children: avatar, name and "school  class". */
public class MyChildAdapter extends BaseQuickAdapter<ApplyInfo, BaseViewHolder> {
    private final Context context;

    public MyChildAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyInfo item) {
        helper.setText(R.id.child_name, item.name).setText(R.id.child_class, item.className);
        // The avatar URL is HttpActions.QUERYHEADBYID with personid appended directly, with no
        // separator added. The small default user icon shows until the image arrives.
        GlideLoader.with(context).load(HttpActions.QUERYHEADBYID + item.personid)
                .placeholder(R.drawable.ico_user_default_small).into(helper.getView(R.id.child_icon));
    }
}
