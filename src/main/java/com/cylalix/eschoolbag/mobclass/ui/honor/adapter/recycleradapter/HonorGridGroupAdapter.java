/*
 * Shows groups as grid cells in the same layout as the student grid: a name, an added and a
 * subtracted score, a head image and a badge for ranks 1 to 3. setData sorts the groups with
 * SortList and makes them the whole list, with no leading total entry. setCheck turns on a check
 * mode in which taps add or remove group ids in selectData. Outside check mode a tap toasts the
 * group name and a long press calls the IHonorListener. Each change to data, mode or selection
 * calls notifyDataSetChanged, so every visible cell rebinds.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.ui.honor.adapter.IHonorListener;
import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorGroupBean;
import com.cylalix.eschoolbag.mobclass.ui.honor.utils.SortList;
import com.cylalix.eschoolbag.mobclass.util.CCToast;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HonorGridGroupAdapter extends RecyclerView.Adapter<HonorGridGroupAdapter.ViewHolder> {
    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * Sorted groups. Position n in the grid is mData.get(n).
     */
    private List<HonorGroupBean> mData = new ArrayList<>();
    /**
     * Check-mode flag, read by bind and by the click handlers when a tap happens.
     */
    private boolean isCheck = false;
    /**
     * Group ids chosen in check mode, matched against getGroupId in bind and in the click handler.
     */
    private List<String> selectData = new ArrayList<>();
    /**
     * A raw Comparator, so Collections.sort compiles with an unchecked warning. The order is
     * whatever SortList defines.
     */
    private Comparator sortList;
    private IHonorListener listener;

    public HonorGridGroupAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        sortList = new SortList();
    }

    public void setListener(IHonorListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the caller's list in place and copies it into mData, so item count equals the group
     * count. An empty list gives an empty grid.
     */
    public void setData(List<HonorGroupBean> data) {
        Collections.sort(data, sortList);
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so callers see, and can change, the live selection.
     */
    public List<String> getSelectData() {
        return selectData;
    }

    /**
     * Clears, then copies, so the adapter keeps its own list separate from the argument.
     */
    public void setSelectData(List<String> data) {
        selectData.clear();
        selectData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The selection survives mode changes. Only check marks and masks appear or vanish on the
     * rebind.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_honor_grid, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivCheck;
        ImageView ivHead;
        View layoutContent;
        ImageView ivMask;
        ImageView ivScore;
        TextView tvName;
        TextView tvAddScore;
        TextView tvSubScore;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivHead = itemView.findViewById(R.id.iv_head);
            layoutContent = itemView.findViewById(R.id.layout_content);
            ivMask = itemView.findViewById(R.id.iv_mask);
            ivScore = itemView.findViewById(R.id.iv_score);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddScore = itemView.findViewById(R.id.tv_addscore);
            tvSubScore = itemView.findViewById(R.id.tv_subscore);

            // Layout sizes and fonts are set through ViewUtil once when a holder is created.
            ViewUtil.size_x(mContext, 330, 320, layoutRoot);
            ViewUtil.margins_x(mContext, 0, 30, 0, 0, layoutRoot);
            ViewUtil.size_x(mContext, 44, 44, ivCheck);
            ViewUtil.size_x(mContext, 330, 270, layoutContent);
            ViewUtil.size_x(mContext, 150, 150, ivHead);
            ViewUtil.margins_x(mContext, 20, 0, 0, 0, ivHead);
            ViewUtil.font(mContext, 34, tvName);
            ViewUtil.font(mContext, 46, tvAddScore);
            ViewUtil.font(mContext, 46,tvSubScore);
            ViewUtil.margins_x(mContext, 40, 0, 0, 10, tvAddScore);
            ViewUtil.margins_x(mContext, 0, 0, 40, 10, tvSubScore);
            ViewUtil.size_x(mContext, 50, 60, ivScore);
            ViewUtil.margins_x(mContext, 0, 20, 40, 0, ivScore);
        }

        /**
         * Visibility and selected state are set in every branch because recycled holders keep the
         * state of their previous position.
         */
        public void bind(int position) {
            final HonorGroupBean honorBean = mData.get(position);
            if (isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                ivMask.setVisibility(View.VISIBLE);
                if (selectData.contains(honorBean.getGroupId())) {
                    ivCheck.setSelected(true);
                } else {
                    ivCheck.setSelected(false);
                }
            } else {
                ivCheck.setVisibility(View.GONE);
                ivMask.setVisibility(View.GONE);
            }
            tvName.setText(honorBean.getName());
            // The value is turned into a String, so setText uses the text overload instead of the
            // resource-id one.
            tvAddScore.setText(honorBean.getAddScore() + "");
            // The minus sign comes from here. For example, a sub score of 3 shows as -3.
            tvSubScore.setText("-"+honorBean.getSubScore());
            ivHead.setBackgroundResource(honorBean.getHeadId());
            // Only ranks 1 to 3 show a badge. Other ranks use INVISIBLE, not GONE, so the cell
            // layout does not shift.
            if(honorBean.getSort() == 1) {
                ivScore.setImageResource(R.drawable.honor_sort1);
                ivScore.setVisibility(View.VISIBLE);
            } else if(honorBean.getSort() == 2) {
                ivScore.setImageResource(R.drawable.honor_sort2);
                ivScore.setVisibility(View.VISIBLE);
            } else if(honorBean.getSort() == 3) {
                ivScore.setImageResource(R.drawable.honor_sort3);
                ivScore.setVisibility(View.VISIBLE);
            } else {
                ivScore.setVisibility(View.INVISIBLE);
            }

            // New listeners are attached on every bind and capture this position's bean. A long
            // press outside check mode needs setListener to have been called first, because
            // listener is used directly.
            layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!isCheck()) {
                        listener.onLongClick();
                    }
                    // Consuming the long press keeps the click handler from also firing when the
                    // finger lifts.
                    return true;
                }
            });
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode is checked when the tap happens, not when the cell was bound.
                    if (isCheck()) {
                        if (selectData.contains(honorBean.getGroupId())) {
                            selectData.remove(honorBean.getGroupId());
                        } else {
                            selectData.add(honorBean.getGroupId());
                        }
                        // A full rebind refreshes the tapped cell's check mark.
                        notifyDataSetChanged();
                    } else {
                        CCToast.toast(honorBean.getName());
                    }
                }
            });
        }
    }
}
