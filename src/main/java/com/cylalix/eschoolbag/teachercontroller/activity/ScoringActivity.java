/*
 * Drives a screen for giving points to groups: on open it sends an open command over the shared
 * socket, then builds one row view per group when a group-awards event arrives. Row callbacks for
 * adding or removing points, and for deleting a group, become JSON commands sent through
 * MainSocket. A manage mode swaps the header buttons and sets the rows' delete states through
 * frushGroup. frushGroup is re-run after each add or delete so the delete animation stays on the
 * last row. Leaving by the back key or the back button sends a close command.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tyedu.analytics.Debug;
import com.cylalix.eschoolbag.service.CommandProtocol;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.service.model.CommandData;
import com.cylalix.eschoolbag.service.model.command.EventGroupAwards;
import com.cylalix.eschoolbag.service.model.command.SendGroupIndex;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.util.ButtonClickutil;
import com.cylalix.eschoolbag.teachercontroller.view.GroupItemView;

public class ScoringActivity extends BaseActivity implements View.OnClickListener, GroupItemView.OnDeleteListener {

    private LinearLayout mLeftBack;
    private TextView mGroupManager, mAddGroup, mFinish,mTitle;
    private LinearLayout mGroupLayout;
    /**
     * Last group-award data received; it stays null until the first event, so the minimum-group
     * check in dleteItem is skipped before then.
     */
    private EventGroupAwards groupAwards = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoring);
        initView();
        sendOrder(CommandProtocol.OpenGroupAwards);
    }

    /**
     * Appends one row per entry in the award list, using the list position as the row index and
     * the entry as its initial value; rows already in the layout are left in place.
     */
    public void onEventMainThread(EventGroupAwards data) {
        groupAwards = data;
        if (groupAwards != null) {
            for (int ii = 0; ii < groupAwards.getGroupAwardsList().size(); ii++) {
                GroupItemView itemView = new GroupItemView(this, ii, null, groupAwards.getGroupAwardsList().get(ii));
                itemView.setDeleteListener(this);
                mGroupLayout.addView(itemView);
            }
        }
    }

    @Override
    public void dleteItem(int positon) {
        Debug.d(mGroupLayout.getChildCount() + "  " + (groupAwards != null ? groupAwards.getMinGroupCount() : "") + "点击删除回调" + positon);
        try {
            // Deletion is refused when the row count already equals a positive minimum: with a
            // minimum of 2 and 2 rows, the toast shows and nothing is removed. A minimum of 0
            // turns the check off, and any exception here falls through to the removal.
            if (groupAwards != null && groupAwards.getMinGroupCount() >= 1 && mGroupLayout.getChildCount() == groupAwards.getMinGroupCount()) {
                showToast("最小组数不能小于" + groupAwards.getMinGroupCount() + " 组");
                return;
            }
        } catch (Exception e) {
            // do nothing
        }
        mGroupLayout.removeViewAt(positon);
        frushGroup();
        mGroupLayout.invalidate();
        // The remove command carries no payload and is sent only after the row is gone locally.
        sendOrder(CommandProtocol.RemoveOneGroup);
    }

    @Override
    public void addScore(int positon, int score) {
        // Row positions start at 0 but the command index starts at 1, so position 0 is sent as
        // group 1.
        sendAddOrDecrease(CommandProtocol.AddAwardForSelectedGroup, positon + 1, score);
    }

    @Override
    public void decreaseScore(int positon, int score) {
        sendAddOrDecrease(CommandProtocol.RemoveAwardForSelectedGroup, positon + 1, score);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        mLeftBack = (LinearLayout) findViewById(R.id.left_back);
        mLeftBack.setOnClickListener(this);
        mGroupManager = (TextView) findViewById(R.id.group_manager);
        mGroupManager.setOnClickListener(this);
        mTitle = (TextView)findViewById(R.id.group_title);
        mGroupLayout = (LinearLayout) findViewById(R.id.group_layout);
        mAddGroup = (TextView) findViewById(R.id.group_add);
        mFinish = (TextView) findViewById(R.id.group_finish);
        mAddGroup.setOnClickListener(this);
        mFinish.setOnClickListener(this);
    }

    @Override
    protected void resetViewSize() {

    }

    @Override
    public void onBackPressed() {
        // The close command is sent after the default back handling has begun finishing the
        // activity.
        super.onBackPressed();
        sendOrder(CommandProtocol.CloseGroupAwards);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                sendOrder(CommandProtocol.CloseGroupAwards);
                this.finish();
                break;
            // Enters manage mode by hiding the back button, title and manage button and showing
            // add and finish.
            case R.id.group_manager:
                frushGroup();
                mLeftBack.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
                mGroupManager.setVisibility(View.GONE);
                mAddGroup.setVisibility(View.VISIBLE);
                mFinish.setVisibility(View.VISIBLE);
                break;
            case R.id.group_add:
                // Fast repeated taps are dropped, so one burst of taps cannot add several groups.
                if (ButtonClickutil.isFastDoubleClick2()) {
                    return;
                }
                // More than 14 rows means the cap of 15 is already reached; with 14 rows the check
                // passes and the new row becomes the 15th.
                if (mGroupLayout.getChildCount() > 14) {
                    showToast("最多只能添加15个小组");
                } else {
                    sendOrder(CommandProtocol.AddOneGroup);
                    // The new row's index is the current row count, so it lands at the end with a
                    // starting score of 0.
                    GroupItemView itemView = new GroupItemView(this, mGroupLayout.getChildCount(), null, 0);
                    itemView.setDeleteListener(ScoringActivity.this);
                    mGroupLayout.addView(itemView);
                    mGroupLayout.invalidate();
                    frushGroup();
                }
                break;
            case R.id.group_finish:
                // Every child is cast to GroupItemView, so the layout must hold only rows built by
                // this class.
                for (int ii = 0; ii < mGroupLayout.getChildCount(); ii++) {
                    GroupItemView itemView = (GroupItemView) mGroupLayout.getChildAt(ii);
                    itemView.hideDeleteAnim();
                }
                mLeftBack.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mGroupManager.setVisibility(View.VISIBLE);
                mAddGroup.setVisibility(View.GONE);
                mFinish.setVisibility(View.GONE);
                break;
        }
    }

    private void sendOrder(int opera) {
        // Gson turns the command and its null payload into JSON, and getBytes encodes it with the
        // platform default charset.
        final CommandData order = new CommandData(opera,null);
        Gson g = new Gson();
        String position = g.toJson(order);
        MainSocket.getSocket().sendData(position.getBytes());
    }

    private void sendAddOrDecrease(int opera, int index, int countScore) {
        // The payload holds the 1-based group index and the score amount.
        final CommandData order = new CommandData(opera, new SendGroupIndex(index, countScore));
        Gson g = new Gson();
        String position = g.toJson(order);
        MainSocket.getSocket().sendData(position.getBytes());
    }

    /**
     * 最后一个小组显示删除动画，其余小组显示其他删除状态
     */
    public void frushGroup() {
        // Moves the delete animation to whichever row is now last and gives the others the other
        // delete state; an empty layout does nothing.
        for (int i = 0; i < mGroupLayout.getChildCount(); i++) {
            if (i == mGroupLayout.getChildCount() - 1) {
                GroupItemView itemView = (GroupItemView) mGroupLayout.getChildAt(i);
                itemView.showDeleteAnim();
            } else {
                GroupItemView itemView = (GroupItemView) mGroupLayout.getChildAt(i);
                itemView.showOtherDelete();
            }
        }
    }

}
