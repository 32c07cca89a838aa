/*
 * Shows honor-board groups in a RecyclerView, ordered by SortList, and lets the user pick groups
 * by their id. setData replaces and sorts the rows, setCheck switches every row between plain mode
 * and check mode, and the selection lives in selectData, which row clicks toggle and setSelectData
 * replaces. Each bind reads mData and these shared flags and attaches fresh click handlers, so
 * every change to data, mode or selection ends in notifyDataSetChanged to redraw all rows.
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

/**
 * 荣誉榜小组列表adapter
 *
 */
public class HonorListGroupAdapter extends RecyclerView.Adapter<HonorListGroupAdapter.ViewHolder> {

    /**
     * 条目数据
     */
    private List<HonorGroupBean> mData = new ArrayList<>();
    /**
     * 长按事件监听
     */
    private IHonorListener listener;

    /**
     * 上下文和inflater
     */
    protected Context mContext;
    private LayoutInflater mInflater;

    /**
     * SortList instance used by setData to order rows by ascending total score, with ties broken
     * by lowercase name.
     */
    private Comparator sortList;
    /**
     * When true, rows show a check box and clicks toggle selection instead of showing a toast;
     * long presses are then ignored.
     */
    private boolean isCheck = false;
    /**
     * 已经被选中的数据
     */
    private List<String> selectData = new ArrayList<>();

    public HonorListGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        sortList = new SortList();
    }

    public void setListener(IHonorListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list do not
     * reach the rows, then sorts them; scores 20, 5, 5 named C, b, A come out as A, b, C.
     */
    public void setData(List<HonorGroupBean> data) {
        mData.clear();
        mData.addAll(data);
        Collections.sort(mData, sortList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list itself, so a caller that edits it changes what the check
     * marks show at the next bind.
     */
    public List<String> getSelectData() {
        return selectData;
    }

    /**
     * Copies the given ids rather than keeping the caller's list, then redraws so the check marks
     * match.
     */
    public void setSelectData(List<String> data) {
        selectData.clear();
        selectData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row because bind decides check-box visibility from this flag.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        notifyDataSetChanged();
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_honor_group_list, parent, false);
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
        TextView tvSort;
        TextView tvName;
        TextView tvNum;
        TextView tvScore;
        ImageView ivScore;
        View viewLine;

        /**
         * Looks up the row views once per holder and scales their size, margins, padding and font
         * through ViewUtil with mContext, so sizing happens at creation rather than on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            ivScore = (ImageView) itemView.findViewById(R.id.iv_score);
            viewLine = itemView.findViewById(R.id.view_line);

            //适配屏幕
            ViewUtil.size_y(mContext, 0, 160, layoutRoot);

            ViewUtil.size_y(mContext, 74, 104, ivCheck);
            ViewUtil.padding_y(mContext, 30, 30, 0, 30, ivCheck);

            ViewUtil.size_y(mContext, 96, 96, ivHead);
            ViewUtil.margins_y(mContext, 30, 0, 30, 0, ivHead);

            ViewUtil.font(mContext, 30, tvSort);
            ViewUtil.margins_y(mContext, 0, 0, 14, 0, tvSort);
            ViewUtil.font(mContext, 30, tvName);
            ViewUtil.font(mContext, 30, tvNum);
            ViewUtil.font(mContext, 36, tvScore);
            ViewUtil.size_y(mContext, 80, 0, tvScore);
            ViewUtil.margins_y(mContext, 30, 0, 30, 0, tvScore);

            ViewUtil.size_y(mContext, 50, 60, ivScore);
            ViewUtil.margins_y(mContext, 0, 0, 100, 0, ivScore);
        }

        /**
         * Runs for each position on every refresh and sets the check and medal visibility and the
         * score colour in every branch, so a recycled holder does not keep the previous row's
         * state.
         */
        public void bind(int position) {
            ////显示数据
            final HonorGroupBean honorBean = mData.get(position);
            if (isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                // The check mark shows as selected when this group's id is in selectData, matched
                // through contains.
                ivCheck.setSelected(selectData.contains(honorBean.getGroupId()));
            } else {
                ivCheck.setVisibility(View.GONE);
            }
            // Appending to an empty string turns the numeric rank into text, e.g. 2 becomes "2";
            // the member count below is wrapped as " (5)".
            tvSort.setText(honorBean.getSort() + "");
            tvName.setText(honorBean.getName());
            tvNum.setText(" (" + honorBean.getNum() + ")");
            tvScore.setText(honorBean.getTotalScore() + "");
            ivHead.setImageResource(honorBean.getHeadId());
            // Ranks 1 to 3 get their medal image and orange score, rank 0 hides the medal but
            // stays orange, and any other rank hides the medal and uses white text; INVISIBLE
            // keeps the medal's space in the layout.
            if (honorBean.getSort() == 0) {
                ivScore.setVisibility(View.INVISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
            } else if (honorBean.getSort() == 1) {
                ivScore.setImageResource(R.drawable.honor_sort1);
                ivScore.setVisibility(View.VISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
            } else if (honorBean.getSort() == 2) {
                ivScore.setImageResource(R.drawable.honor_sort2);
                ivScore.setVisibility(View.VISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
            } else if (honorBean.getSort() == 3) {
                ivScore.setImageResource(R.drawable.honor_sort3);
                ivScore.setVisibility(View.VISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
            } else {
                ivScore.setVisibility(View.INVISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            }

            //长按事件
            layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Outside check mode a long press goes to listener, which must have been set
                    // through setListener first; returning true consumes the press so no click
                    // follows it.
                    if (!isCheck()) {
                        listener.onLongClick();
                    }
                    return true;
                }
            });

            //点击选择
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode a click adds or removes this group's id, so a second tap
                    // undoes the first, and the whole list redraws to update the mark; otherwise
                    // the group's name is shown in a toast.
                    if (isCheck()) {
                        if (selectData.contains(honorBean.getGroupId())) {
                            selectData.remove(honorBean.getGroupId());
                        } else {
                            selectData.add(honorBean.getGroupId());
                        }
                        notifyDataSetChanged();
                    } else {
                        CCToast.toast(honorBean.getName());
                    }
                }
            });
        }

    }
}
