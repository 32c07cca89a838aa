/*
 * Grid adapter for student score cards that also has a multi-select mode. setData sorts the
 * students, then shows the total entry four times ahead of them. In normal mode a tap toasts the
 * name and a long press calls IHonorListener. After setCheck(true), check marks and masks appear
 * and taps toggle student ids in selectData. Tapping the entry whose id is "-100" selects
 * everything. Leaving check mode clears the selection.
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
import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorStudentBean;
import com.cylalix.eschoolbag.mobclass.ui.honor.utils.SortList;
import com.cylalix.eschoolbag.mobclass.util.CCToast;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HonorGridAdapter extends BaseAdapter {

    /**
     * Positions index this list directly: the first four entries are the same totalBean object and
     * the sorted students follow.
     */
    private List<HonorStudentBean> mData = new ArrayList<>();
    protected Context mContext;
    private LayoutInflater mInflater;
    private boolean isCheck = false;
    /**
     * Holds student ids, not positions; getSelectData returns this same list object, so callers'
     * changes show up in bind.
     */
    private List<String> selectData = new ArrayList<>();
    private IHonorListener listener;
    /**
     * Raw Comparator used by setData; the order it gives comes from SortList.
     */
    private Comparator sortList; // 比较器

    public HonorGridAdapter(Context context) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        sortList = new SortList();
    }

    public void setListener(IHonorListener listener) {
        this.listener = listener;
    }

    public void setData(HonorStudentBean totalBean, List<HonorStudentBean> list) {
        // 排序
        Collections.sort(list, sortList);
        mData.clear();
        // For example, with 10 students getCount is 14: positions 0 to 3 show the total entry and
        // positions 4 to 13 show the students.
        mData.add(totalBean);
        mData.add(totalBean);
        mData.add(totalBean);
        mData.add(totalBean);
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<String> selectData) {
        this.selectData.clear();
        // Copies the contents, so later changes to the argument do not alter the selection.
        this.selectData.addAll(selectData);
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectData.clear();
        // Adds the id of every entry in mData, so the total entry's id is added four times
        // alongside each student id.
        for (int i = 0; i < mData.size(); i++) {
            selectData.add(mData.get(i).getStudentId());
        }
        notifyDataSetChanged();
    }

    public void cancelAll() {
        selectData.clear();
        notifyDataSetChanged();
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        // Turning check mode off empties the selection, so the next selection starts with nothing
        // chosen.
        if (!isCheck()) {
            selectData.clear();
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
    public HonorStudentBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no view to recycle and caches the holder in the view tag.
        // bind runs on every call because a reused view still shows the previous item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_honor_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    public class ViewHolder {
        View layoutRoot, layoutContent;
        ImageView ivCheck, ivHead, ivMask, ivScore;
        TextView tvName, tvAddScore, tvSubScore;

        public ViewHolder(View itemView) {
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            layoutContent = itemView.findViewById(R.id.layout_content);
            ivMask = (ImageView) itemView.findViewById(R.id.iv_mask);
            ivScore = (ImageView) itemView.findViewById(R.id.iv_score);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddScore = (TextView) itemView.findViewById(R.id.tv_addscore);
            tvSubScore = (TextView) itemView.findViewById(R.id.tv_subscore);

            // Sizes are applied once, when the holder is made, and stay with the recycled view.
            ViewUtil.size_x(mContext, 330, 320, layoutRoot);
            ViewUtil.margins_x(mContext, 0, 30, 0, 0, layoutRoot);
            ViewUtil.size_x(mContext, 44, 44, ivCheck);
            ViewUtil.size_x(mContext, 330, 270, layoutContent);
            ViewUtil.size_x(mContext, 150, 156, ivHead);
            ViewUtil.margins_x(mContext, 20, 0, 0, 0, ivHead);
            ViewUtil.font(mContext, 34, tvName);
            ViewUtil.font(mContext, 46, tvAddScore);
            ViewUtil.font(mContext, 46, tvSubScore);
            ViewUtil.margins_x(mContext, 40, 0, 0, 10, tvAddScore);
            ViewUtil.margins_x(mContext, 0, 0, 40, 10, tvSubScore);
            ViewUtil.size_x(mContext, 50, 60, ivScore);
            ViewUtil.margins_x(mContext, 0, 20, 40, 0, ivScore);
        }

        public void bind(int position) {
            final HonorStudentBean honorBean = mData.get(position);
            // Both visibility branches must be set on every bind, because a recycled view may come
            // from the other mode.
            if (isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                ivMask.setVisibility(View.VISIBLE);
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
            tvAddScore.setText(honorBean.getAddScore() + "");
            // The sub score gets a minus sign in front, so a getSubScore of 3 shows as "-3".
            tvSubScore.setText("-" + honorBean.getSubScore());
            ivHead.setBackgroundResource(honorBean.getGridHeadId());
            if (honorBean.getSort() == 1) {
                ivScore.setImageResource(R.drawable.honor_sort1);
                ivScore.setVisibility(View.VISIBLE);
            } else if (honorBean.getSort() == 2) {
                ivScore.setImageResource(R.drawable.honor_sort2);
                ivScore.setVisibility(View.VISIBLE);
            } else if (honorBean.getSort() == 3) {
                ivScore.setImageResource(R.drawable.honor_sort3);
                ivScore.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so cards without a rank stay
                // aligned with ranked ones.
                ivScore.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on each bind so they capture this position's bean. Returning
            // true consumes the long press, so no tap follows it. setListener must have been
            // called before a long press outside check mode.
            layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isCheck()) {
                        listener.onLongClick();
                    }
                    return true;
                }
            });

            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCheck()) {
                        // Tapping the entry with id "-100" selects every entry instead of toggling
                        // a single id.
                        if ("-100".equals(honorBean.getStudentId())) {
                            selectAll();
                        } else {
                            if (selectData.contains(honorBean.getStudentId())) {
                                selectData.remove(honorBean.getStudentId());
                            } else {
                                selectData.add(honorBean.getStudentId());
                            }
                            // Redraws every card so the check marks follow selectData.
                            notifyDataSetChanged();
                        }
                    } else {
                        // Outside check mode a tap only shows the student's name.
                        CCToast.toast(honorBean.getName());
                    }
                }
            });
        }
    }
}
