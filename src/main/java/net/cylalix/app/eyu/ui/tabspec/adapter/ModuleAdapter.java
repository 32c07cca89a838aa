/*
 * Binds each ModuleBean to one row of the given layout through BaseQuickAdapter.
 */
package net.cylalix.app.eyu.ui.tabspec.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.tabspec.bean.ModuleBean;

/** The "me" tab's rows: icon, name, the count when there is one, the red dot and the dividers. */
public class ModuleAdapter extends BaseQuickAdapter<ModuleBean, BaseViewHolder> {

    public ModuleAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleBean item) {
        // setGone shows the view when its flag is true and removes it from the layout otherwise.
        // So a count of 0 or less both blanks and hides module_count, while notice, topDivider and
        // bottomLine each show their view only when set.
        helper.setImageResource(R.id.module_icon, item.iconRes)
                .setText(R.id.module_name, item.name)
                .setText(R.id.module_count, item.count > 0 ? String.valueOf(item.count) : "")
                .setGone(R.id.module_count, item.count > 0)
                .setGone(R.id.module_notice, item.notice)
                .setGone(R.id.module_top_divider, item.topDivider)
                .setGone(R.id.module_bottom_line, item.bottomLine);
    }
}
