/*
 * Shows the confirmation screen for a group invitation, with the invite id of the Serializable
 * bean as its body text. launch puts both the chat row position and the bean into the intent, and
 * onCreate reads only the bean back.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.tim.timApp.model.GroupInviteConfirmBean;
import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * The owner's confirmation of a group invitation ("bean"), tapped in the chat row at "position".
 */
public class GroupInviteConfirmActivity extends BaseActivity {

    public static void launch(Context context, int position, GroupInviteConfirmBean bean) {
        Intent intent = new Intent(context, GroupInviteConfirmActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("bean", bean);
        // Starting from a non-Activity context needs a new task. An Activity context starts the
        // screen in the Activity's own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("群聊邀请确认");
        GroupInviteConfirmBean bean = (GroupInviteConfirmBean) getIntent().getSerializableExtra("bean");
        // A missing bean extra reads back as null, which gives an empty body instead of a crash.
        body.setText(bean == null ? "" : "inviteId: " + bean.getInviteId());
    }
}
