/*
 * Shows students as list rows with a rank number, a head image, a name, a total score and a badge
 * for ranks 1 to 3. setData sorts the students with SortList and puts a single total bean at
 * position 0 ahead of them. setCheck switches a check mode in which a check mark appears and taps
 * add or remove student ids in selectData. Outside check mode a tap toasts the name and a long
 * press notifies the IHonorListener. Each change to data, mode or selection calls
 * notifyDataSetChanged, so all visible rows rebind.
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

public class HonorListAdapter extends RecyclerView.Adapter<HonorListAdapter.ViewHolder>{
    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * Display rows: the total bean at position 0, then the sorted students.
     */
    private List<HonorStudentBean> mData = new ArrayList<>();
    /**
     * Check-mode flag, read by bind and by the click handlers when a tap happens.
     */
    private boolean isCheck = false;
    /**
     * Student ids chosen in check mode. A row shows as selected when its id is present.
     */
    private List<String> selectData = new ArrayList<>();
    /**
     * A raw Comparator, so Collections.sort compiles with an unchecked warning.
     */
    private Comparator sortList;
    private IHonorListener listener;

    public HonorListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        sortList = new SortList();
    }

    public void setListener(IHonorListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the caller's list in place, then rebuilds mData with totalBean first. For example, 10
     * students give 11 rows, and the first student is at position 1.
     */
    public void setData(HonorStudentBean totalBean, List<HonorStudentBean> data) {
        Collections.sort(data, sortList);
        mData.clear();
        mData.add(totalBean);
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSelectData() {
        return selectData;
    }

    /**
     * Copies the given ids, so later edits to the argument do not affect the adapter.
     */
    public void setSelectData(List<String> data) {
        selectData.clear();
        selectData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The selection is kept across mode switches. The rebind only shows or hides check marks.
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
        View itemView = mInflater.inflate(R.layout.item_honor_list, parent, false);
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
        TextView tvScore;
        ImageView ivScore;
        View viewLine;
        /**
         * Unlike the grid adapters, this holder has no mask view, and it sizes its views through
         * the ViewUtil size_y, margins_y and padding_y calls. These run once per created holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvSort = itemView.findViewById(R.id.tv_sort);
            tvName = itemView.findViewById(R.id.tv_name);
            tvScore = itemView.findViewById(R.id.tv_score);
            ivScore = itemView.findViewById(R.id.iv_score);
            viewLine = itemView.findViewById(R.id.view_line);

            ViewUtil.size_y(mContext, 0, 160, layoutRoot);
            ViewUtil.size_y(mContext, 74, 104, ivCheck);
            ViewUtil.padding_y(mContext, 30, 30, 0, 30, ivCheck);
            ViewUtil.size_y(mContext, 96, 96, ivHead);
            ViewUtil.margins_y(mContext, 30, 0, 30, 0, ivHead);
            ViewUtil.font(mContext, 30, tvSort);
            ViewUtil.margins_y(mContext, 0, 0, 14, 0, tvSort);
            ViewUtil.font(mContext, 30, tvName);
            ViewUtil.font(mContext, 36, tvScore);
            ViewUtil.size_y(mContext, 80, 0, tvScore);
            ViewUtil.margins_y(mContext, 30, 0, 30, 0, tvScore);
            ViewUtil.size_y(mContext, 50, 60, ivScore);
            ViewUtil.margins_y(mContext, 0, 0, 100, 0, ivScore);
        }

        /**
         * Visibility, badge and colour are set in every branch because recycled holders would
         * otherwise keep a previous row's state.
         */
        public void bind(int position) {
            final HonorStudentBean honorBean = mData.get(position);
            if (isCheck) {
                ivCheck.setVisibility(View.VISIBLE);
                if (selectData.contains(honorBean.getStudentId())) {
                    ivCheck.setSelected(true);
                } else {
                    ivCheck.setSelected(false);
                }
            } else {
                ivCheck.setVisibility(View.GONE);
            }
            // Concatenating with "" passes a String, so the rank shows as text and is not taken as
            // a resource id.
            tvSort.setText(honorBean.getSort() + "");
            tvName.setText(honorBean.getName());
            tvScore.setText(honorBean.getTotalScore() + "");
            // Unlike the grid adapters, this sets the head as the image content, not the
            // background.
            ivHead.setImageResource(honorBean.getHeadId());
            // Rank 0 hides the badge but keeps color_f7a049, the same as ranks 1 to 3. Any other
            // rank, including values above 3 or below 0, hides the badge and uses color_ffffff.
            // For example, rank 4 gives a white-resource score with no badge.
            if(honorBean.getSort() == 0) {
                ivScore.setVisibility(View.INVISIBLE);
                tvScore.setTextColor(mContext.getResources().getColor(R.color.color_f7a049));
            } else if(honorBean.getSort() == 1) {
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

            // Listeners are reattached on every bind and capture the bean shown at this position.
            // setListener must be called before a long press outside check mode, because listener
            // is used without a null check.
            layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!isCheck()) {
                        listener.onLongClick();
                    }
                    // Returning true consumes the long press, so the click handler does not also
                    // run. In check mode the press does nothing else.
                    return true;
                }
            });
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode is read when the tap happens, so a mode change after binding is
                    // honoured.
                    if (isCheck()) {
                        if (selectData.contains(honorBean.getStudentId())) {
                            selectData.remove(honorBean.getStudentId());
                        } else {
                            selectData.add(honorBean.getStudentId());
                        }
                        // A full rebind is needed to update the tapped row's check mark.
                        notifyDataSetChanged();
                    } else {
                        CCToast.toast(honorBean.getName());
                    }
                }
            });
        }
    }
}
