/*
 * Feeds an ExpandableListView from a list of SpatialCommentBean, each a top-level comment whose
 * mChildList_list holds its replies. Group rows and child rows are both plain TextViews built by
 * row(), which also attaches the tap handling, so a comment and a reply behave alike. On a tap,
 * the current JyUser's person id is compared with the row's userId: a match calls the listener's
 * OnDelComment, anything else calls onReplyComment. The list reference is stored as given, so a
 * caller that changes it must then notify the adapter.
 */
package net.cylalix.app.eyu.ui.spatial.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialCommentBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialCommentChildBean;

import java.util.List;

/**
 * The comments of a post: each comment a group, its replies the children. Tapping one's own
 * comment offers to delete it; tapping another's replies to it.
 */
public class SpatiailCommentAdapter extends BaseExpandableListAdapter {

    /**
     * Callbacks for taps on rows. Both receive the tapped bean, which for a group row is the
     * SpatialCommentBean itself.
     */
    public interface SpatialDetialAdapterListener {
        void onReplyComment(SpatialCommentChildBean bean);

        void OnDelComment(SpatialCommentChildBean bean);
    }

    private final Activity activity;
    private final List<SpatialCommentBean> list;
    /**
     * May stay null, and taps are then ignored. It is read at click time, so setting it after rows
     * are bound still takes effect.
     */
    private SpatialDetialAdapterListener listener;

    public SpatiailCommentAdapter(Activity activity, List<SpatialCommentBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setListener(SpatialDetialAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects every comment's mChildList_list to be non-null; an empty list gives a group with
        // no children.
        return list.get(groupPosition).mChildList_list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).mChildList_list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, and child ids repeat across groups (the first reply of every
        // comment is 0), which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SpatialCommentBean bean = list.get(groupPosition);
        // A group row reads "name：content", with a full-width colon.
        return row(convertView, bean, bean.userName + "：" + bean.content);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SpatialCommentBean group = list.get(groupPosition);
        SpatialCommentChildBean bean = group.mChildList_list.get(childPosition);
        // Replies are indented by four spaces and read "replier 回复 commenter：content". The name
        // after 回复 is always the group's author, not any other reply being answered.
        return row(convertView, bean, "    " + bean.userName + " 回复 " + group.userName + "：" + bean.content);
    }

    private View row(View convertView, final SpatialCommentChildBean bean, String text) {
        // Reuses convertView when it is a TextView, as every row this adapter makes is; otherwise
        // it creates a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Padding values are pixels, not dp.
        view.setPadding(24, 12, 24, 12);
        view.setText(text);
        // A fresh listener replaces the recycled view's old one on every bind, so a tap always
        // acts on this row's bean.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // With no current user the tap falls through to the reply path.
                JyUser user = EyuApplication.I.getJyUser();
                if (user != null && user.getPersonid().equals(bean.userId)) {
                    listener.OnDelComment(bean);
                } else {
                    listener.onReplyComment(bean);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
