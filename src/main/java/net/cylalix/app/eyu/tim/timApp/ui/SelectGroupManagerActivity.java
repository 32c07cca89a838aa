/*
 * Lists the group's other teachers and, after a confirm dialog, hands group ownership to the one
 * tapped. onCreate reuses the member-pick layout with its OK button hidden and loads the members
 * through a callback into two index-aligned lists. A row tap opens the confirm dialog, and
 * confirming calls transfer. transfer asks the IM to change the owner. On success it posts two
 * events and closes, and on failure it shows a toast and stays.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

import java.util.ArrayList;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.presentation.event.MessageCustomEvent;
import net.cylalix.app.eyu.tim.timApp.utils.MessageDialogUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the teacher a group ("groupId", "groupName") is handed over to: the group's other teachers.
 * After the IM hands the group over it posts EventMsg "group_transfer_owner" (value groupId, value2
 * {IM id, name} of the new owner) and "transferSuccess", and closes.
 */
public class SelectGroupManagerActivity extends BaseActivity {
    /**
     * Entry i is the teacher shown in list row i, because each teacher is added together with its
     * name. The row-click handler relies on this.
     */
    private final ArrayList<Contact> teachers = new ArrayList<>();
    private String groupId;

    /** tag: what the caller hands on with the group (null from the settings screens). */
    public static void enterIn(Activity activity, String groupId, String groupName, String tag) {
        Intent intent = new Intent(activity, SelectGroupManagerActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_banned_member);
        groupId = getIntent().getStringExtra("groupId");
        TitleActionBar titleBar = findViewById(R.id.action_bar);
        titleBar.setTitle("转让群主");
        titleBar.onBackBtnClick(v -> finish());
        // The OK button is hidden because tapping a row starts the transfer.
        findViewById(R.id.member_ok).setVisibility(View.GONE);

        ListView list = findViewById(R.id.member_list);
        ArrayList<String> names = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // The adapter wraps the names list itself, so rows added in the callback appear only after
        // notifyDataSetChanged.
        MessageCustomEvent.getGroupMembers(groupId, members -> {
            for (Contact contact : members) {
                // The current user, who is the owner, is left out by person id, and so is any
                // member whose userType is not the TEACHER string. For example, a student member
                // is never listed.
                if (!contact.getPersonId().equals(getJyUser().getPersonid())
                        && UserType.TEACHER.toString().equals(contact.getUserType())) {
                    teachers.add(contact);
                    names.add(contact.getName());
                }
            }
            adapter.notifyDataSetChanged();
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes teachers directly, because the rows were added in the same
            // order as the teachers.
            Contact contact = teachers.get(position);
            MessageDialogUtils.showTipsDialog(this, "确定将群主转让给" + contact.getName() + "吗？", "取消", "确定",
                    () -> transfer(contact));
        });
    }

    private void transfer(Contact contact) {
        // The IM id is the login platform code followed by the person id. For example, code "T"
        // and id "42" give "T42".
        String owner = contact.getLoginPlatformCode() + contact.getPersonId();
        TIMGroupManager.getInstance().modifyGroupOwner(groupId, owner, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(SelectGroupManagerActivity.this, "转让群主失败：" + desc);
            }

            @Override
            public void onSuccess() {
                // value is the groupId, and value2 holds the new owner's IM id and name, in that
                // order.
                EventMsg msg = new EventMsg(groupId, "group_transfer_owner");
                msg.value2 = new String[]{owner, contact.getName()};
                EventBus.getDefault().post(msg);
                // GroupChatManageActivity finishes when it receives transferSuccess, so the
                // management screen closes together with this one.
                EventBus.getDefault().post(new EventMsg(groupId, "transferSuccess"));
                finish();
            }
        });
    }
}
