/*
 * Shows students as grid cells, each with a name, an added and a subtracted score, a head image
 * and a badge for ranks 1 to 3. setData sorts the incoming students with SortList and stores them
 * after four entries of a total bean, and bind reads mData by position. setCheck switches a check
 * mode in which every cell shows a check mark and a mask, and a tap adds or removes the student id
 * in selectData. Outside check mode a tap toasts the name and a long press notifies the
 * IHonorListener. Each change to data, mode or selection calls notifyDataSetChanged, so all
 * visible cells rebind.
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
import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorStudentBean;
import com.cylalix.eschoolbag.mobclass.ui.honor.utils.SortList;
import com.cylalix.eschoolbag.mobclass.util.CCToast;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HonorGridAdapter extends RecyclerView.Adapter<HonorGridAdapter.ViewHolder> {
    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows in display order: positions 0 to 3 hold the total bean and the sorted students follow.
     * getItemCount and bind both read this list.
     */
    private List<HonorStudentBean> mData = new ArrayList<>();
    /**
     * Check-mode flag. bind reads it to show the check mark and mask, and the click handlers read
     * it when a tap happens.
     */
    private boolean isCheck = false;
    /**
     * Student ids picked in check mode. A cell shows as selected when its bean's id is in this
     * list.
     */
    private List<String> selectData = new ArrayList<>();
    private Comparator sortList;
    private IHonorListener listener;

    public HonorGridAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        sortList = new SortList();
    }

    public void setListener(IHonorListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the caller's list in place, then rebuilds mData with four entries of totalBean
     * followed by the sorted students. For example, 10 students give 14 items, and the first
     * student is at position 4.
     */
    public void setData(HonorStudentBean totalBean, List<HonorStudentBean> data) {
        Collections.sort(data, sortList);
        mData.clear();
        mData.add(totalBean);
        mData.add(totalBean);
        mData.add(totalBean);
        mData.add(totalBean);
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes appear on the next rebind.
     */
    public List<String> getSelectData() {
        return selectData;
    }

    /**
     * Copies the ids into the internal list, so later changes to the argument do not reach the
     * adapter.
     */
    public void setSelectData(List<String> data) {
        selectData.clear();
        selectData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The selection is kept when the mode changes. Only the visibility of the check marks and
     * masks changes, through the full rebind.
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

            // Sizes, margins and font sizes are applied through ViewUtil once per created holder,
            // not on every bind.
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
         * Each branch sets visibility explicitly because holders are recycled. Without this, a
         * cell first bound in check mode would keep its check mark when rebound outside it.
         */
        public void bind(int position) {
            final HonorStudentBean honorBean = mData.get(position);
            if (isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                ivMask.setVisibility(View.VISIBLE);
                // Positions 0 to 3 are the same total bean and share one id, so they are marked or
                // unmarked together.
                if (selectData.contains(honorBean.getStudentId())) {
                    ivCheck.setSelected(true);
                } else {
                    ivCheck.setSelected(false);
                }
            } else {
                ivCheck.setVisibility(View.GONE);
                ivMask.setVisibility(View.GONE);
            }
            tvName.setText(honorBean.getName());
            // Concatenating with "" passes a String, so setText shows the value instead of taking
            // it as a resource id.
            tvAddScore.setText(honorBean.getAddScore() + "");
            tvSubScore.setText("-"+honorBean.getSubScore());
            ivHead.setBackgroundResource(honorBean.getHeadId());
            // Ranks 1, 2 and 3 get a badge drawable. Any other rank, including 0, hides the badge
            // with INVISIBLE, so the cell keeps its layout space.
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

            // The listeners are replaced on every bind and capture honorBean, so they act on the
            // bean this holder currently shows. setListener must be called before a long press
            // outside check mode, because listener is used without a null check.
            layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!isCheck()) {
                        listener.onLongClick();
                    }
                    // Returning true consumes the long press, so the click handler does not also
                    // run. In check mode the press is consumed and nothing else happens.
                    return true;
                }
            });
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCheck()) {
                        if (selectData.contains(honorBean.getStudentId())) {
                            selectData.remove(honorBean.getStudentId());
                        } else {
                            selectData.add(honorBean.getStudentId());
                        }
                        // The full rebind updates the tapped cell's check mark, and for the total
                        // bean it also updates the other three entries.
                        notifyDataSetChanged();
                    } else {
                        CCToast.toast(honorBean.getName());
                    }
                }
            });
        }
    }
}
