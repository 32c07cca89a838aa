/*
 * Feeds a grid of group cards from a list of HonorGroupBean, with a check mode for picking groups
 * by id. setData sorts the incoming groups with SortList and copies them into mData. getView
 * recycles cells through ViewHolder, whose bind draws each card from mData and the shared
 * selectData and isCheck state. Outside check mode a long press goes to the IHonorListener; in
 * check mode a tap toggles the group's id in selectData and redraws every cell. setCheck(false)
 * clears the selection, so picks never outlive check mode.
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

public class HonorGridGroupAdapter extends BaseAdapter {

    /**
     * Groups in display order; bind reads them by position, so replace them only through setData,
     * which also notifies the grid.
     */
    private List<HonorGroupBean> mData = new ArrayList<>();
    /**
     * When true, cards show the check and mask images, and a tap selects the card instead of
     * showing its name.
     */
    private boolean isCheck = false;
    /**
     * Ids of the picked groups; contains and remove compare the String ids by equality, so a pick
     * is matched by id value, not by bean.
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

    public HonorGridGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        sortList = new SortList();
    }

    public void setData(List<HonorGroupBean> data) {
        // Sorts the caller's list in place before copying it, so the list passed in is reordered
        // as well.
        Collections.sort(data, sortList);
        mData.clear();
        mData.addAll(data);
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
        // The position doubles as the id, so ids shift whenever setData reorders or replaces the
        // groups.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled cell carries its ViewHolder as its tag, so inflation and the sizing done in
        // the constructor run only for new cells.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_honor_group_grid, parent, false);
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
        View layoutContent;
        ImageView ivMask;
        ImageView ivScore;
        TextView tvName;
        TextView tvNum;
        TextView tvAddScore;
        TextView tvSubScore;

        public ViewHolder(View itemView) {
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            layoutContent = itemView.findViewById(R.id.layout_content);
            ivMask = (ImageView) itemView.findViewById(R.id.iv_mask);
            ivScore = (ImageView) itemView.findViewById(R.id.iv_score);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvAddScore = (TextView) itemView.findViewById(R.id.tv_addscore);
            tvSubScore = (TextView) itemView.findViewById(R.id.tv_subscore);
            // All fixed sizes, margins and font sizes are applied once here through ViewUtil; bind
            // changes only content and visibility.
            ViewUtil.size_x(mContext, 330, 350, layoutRoot);
            ViewUtil.margins_x(mContext, 0, 30, 0, 0, layoutRoot);
            ViewUtil.size_x(mContext, 44, 44, ivCheck);
            ViewUtil.size_x(mContext, 330, 300, layoutContent);
            ViewUtil.size_x(mContext, 150, 150, ivHead);
            ViewUtil.margins_x(mContext, 20, 0, 0, 0, ivHead);
            ViewUtil.font(mContext, 34, tvName);
            ViewUtil.font(mContext, 34, tvNum);
            ViewUtil.font(mContext, 46, tvAddScore);
            ViewUtil.font(mContext, 46, tvSubScore);
            ViewUtil.margins_x(mContext, 40, 0, 0, 10, tvAddScore);
            ViewUtil.margins_x(mContext, 0, 0, 40, 10, tvSubScore);
            ViewUtil.size_x(mContext, 50, 60, ivScore);
            ViewUtil.margins_x(mContext, 0, 20, 40, 0, ivScore);
        }

        public void bind(int position) {
            final HonorGroupBean honorBean = mData.get(position);
            // Both branches set visibility and checked state because a recycled cell may still
            // show the previous card's state.
            if(isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                ivMask.setVisibility(View.VISIBLE);
                if(selectData.contains(honorBean.getGroupId())) {
                    ivCheck.setSelected(true);
                } else {
                    ivCheck.setSelected(false);
                }
            } else {
                ivCheck.setVisibility(View.GONE);
                ivMask.setVisibility(View.GONE);
            }
            tvName.setText(honorBean.getName());
            // Shows the member count in brackets followed by 人, e.g. a count of 6 gives " (6人)".
            tvNum.setText(" ("+honorBean.getNum()+"人)");
            tvAddScore.setText(""+honorBean.getAddScore());
            // The minus sign is added here, so a subScore of 5 shows as "-5".
            tvSubScore.setText("-"+honorBean.getSubScore());
            ivHead.setBackgroundResource(honorBean.getGridHeadId());

            // Only sort values 1, 2 and 3 get a badge image; any other value hides the badge with
            // INVISIBLE, which keeps its space in the layout.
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

            // Listeners are set again on every bind so a recycled cell acts on the group it now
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
