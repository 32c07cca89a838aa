/*
 * Feeds a ranked list of groups, with a check mode for picking groups by id. setData copies the
 * given groups into mData and sorts that copy with SortList, leaving the caller's list in its
 * order. getView recycles rows through ViewHolder, whose bind draws each row from mData and the
 * shared selectData and isCheck state, showing rank, name, member count, total score and a badge
 * for the top three sort values. Outside check mode a long press goes to the IHonorListener; in
 * check mode a tap toggles the group's id. setCheck(false) clears the selection.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorGroupBean;
import com.cylalix.eschoolbag.mobclass.ui.honor.utils.SortList;
import com.cylalix.eschoolbag.mobclass.util.CCToast;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HonorListGroupAdapter extends BaseAdapter {

    /**
     * Groups in display order; bind reads them by position, so replace them only through setData,
     * which also notifies the list.
     */
    private List<HonorGroupBean> mData = new ArrayList<>();
    private boolean isCheck = false;
    /**
     * Ids of the picked groups, matched by String equality in contains and remove.
     */
    private List<String> selectData = new ArrayList<>();
    protected Context mContext;
    private LayoutInflater mInflater;

    /**
     * Must be set before any long press outside check mode, because the long-press handler calls
     * it directly.
     */
    private IHonorListener listener;
    public void setListener(IHonorListener listener) {
        this.listener = listener;
    }
    private Comparator sortList;

    public HonorListGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        sortList = new SortList();
    }

    public void setData(List<HonorGroupBean> data) {
        mData.clear();
        mData.addAll(data);
        // Sorting after the copy reorders only mData, so the list passed in keeps its order.
        Collections.sort(mData, sortList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy, so changes made through it show on the next
     * redraw.
     */
    public List<String> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<String> data) {
        selectData.clear();
        selectData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from every group now in mData; with no groups loaded it ends empty.
     */
    public void selectAll() {
        selectData.clear();
        for (int i=0; i<mData.size(); i++) {
            selectData.add(mData.get(i).getGroupId());
        }
        notifyDataSetChanged();
    }

    public void cancelAll() {
        selectData.clear();
        notifyDataSetChanged();
    }

    /**
     * Turning check mode off drops all picks; turning it on keeps whatever setSelectData or
     * selectAll left there.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        if(!isCheck()) {
            selectData.clear();;
        }
        notifyDataSetChanged();
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HonorGroupBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData replaces or reorders the
        // groups.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row carries its ViewHolder as its tag, so inflation and sizing run only for
        // new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_honor_group_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    public class ViewHolder {

        View layoutRoot;
        ImageView ivCheck;
        ImageView ivHead;
        TextView tvSort;
        TextView tvName;
        TextView tvNum;
        TextView tvScore;
        ImageView ivScore;
        View viewLine;

        public ViewHolder(View itemView) {
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            ivScore = (ImageView) itemView.findViewById(R.id.iv_score);
            viewLine = itemView.findViewById(R.id.view_line);
            // All fixed sizes, paddings, margins and font sizes are applied once here through
            // ViewUtil; bind changes only content, colour and visibility.
            ViewUtil.list_size_y(mContext, 0, 160, layoutRoot);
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

        public void bind(int position) {
            final HonorGroupBean honorBean = mData.get(position);
            // Both branches set the check state because a recycled row may still show the previous
            // row's state.
            if(isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                if(selectData.contains(honorBean.getGroupId())) {
                    ivCheck.setSelected(true);
                } else {
                    ivCheck.setSelected(false);
                }
            } else {
                ivCheck.setVisibility(View.GONE);
            }
            tvSort.setText(""+honorBean.getSort());
            tvName.setText(honorBean.getName());
            // Shows the member count in brackets followed by 人, e.g. a count of 6 gives " (6人)".
            tvNum.setText(" ("+honorBean.getNum()+"人)");
            tvScore.setText(""+honorBean.getTotalScore());
            ivHead.setImageResource(honorBean.getHeadId());
            // Sort 0 hides the badge but keeps the orange score colour; 1 to 3 add the matching
            // badge in orange; any other value hides the badge and turns the score white. For
            // example, sort 3 shows honor_sort3 in orange, while sort 5 shows no badge and white
            // text.
            if(honorBean.getSort() == 0) {
                ivScore.setVisibility(View.INVISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
            } else {
                if(honorBean.getSort() == 1) {
                    ivScore.setImageResource(R.drawable.honor_sort1);
                    ivScore.setVisibility(View.VISIBLE);
                    tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
                } else if(honorBean.getSort() == 2) {
                    ivScore.setImageResource(R.drawable.honor_sort2);
                    ivScore.setVisibility(View.VISIBLE);
                    tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
                } else if(honorBean.getSort() == 3) {
                    ivScore.setImageResource(R.drawable.honor_sort3);
                    ivScore.setVisibility(View.VISIBLE);
                    tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
                } else {
                    ivScore.setVisibility(View.INVISIBLE);
                    tvScore.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                }
            }
            // Listeners are set again on every bind so a recycled row acts on the group it now
            // shows, captured in honorBean.
            layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(!isCheck()) {
                        listener.onLongClick();
                    }
                    // Returning true consumes the long press, so the click handler does not also
                    // run for it.
                    return true;
                }
            });
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isCheck()) {
                        // Toggles this group's id: picks ["g1"] become ["g1","g2"] after tapping
                        // g2, then ["g2"] after tapping g1; notifyDataSetChanged redraws the check
                        // marks.
                        if(selectData.contains(honorBean.getGroupId())) {
                            selectData.remove(honorBean.getGroupId());
                        } else {
                            selectData.add(honorBean.getGroupId());
                        }
                        notifyDataSetChanged();
                    } else {
                        // Outside check mode a tap only passes the group's name to CCToast.toast.
                        CCToast.toast(honorBean.getName());
                    }
                }
            });

        }

    }
}
