package net.cylalix.app.eyu.tim.timApp.adapters;

import android.app.Dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.callback.OperateItemClickListener;

/**
 * The options of an options dialog, one row each; a tap hands the dialog and the option to the
 * listener.
 */
public class OperateListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OperateListAdapter(OperateItemClickListener listener, Dialog dialog) {
        super(R.layout.item_operate, null);
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) listener.onItemClick(dialog, getItem(position));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.operate_text, item);
    }
}
