package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.GroupInviteConfirmBean;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/**
 * The owner's confirmation of a group invitation ("bean"), tapped in the chat row at "position".
 */
public class GroupInviteConfirmActivity extends BaseActivity {

    public static void launch(Context context, int position, GroupInviteConfirmBean bean) {
        Intent intent = new Intent(context, GroupInviteConfirmActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("bean", bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("群聊邀请确认");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        GroupInviteConfirmBean bean = (GroupInviteConfirmBean) getIntent().getSerializableExtra("bean");
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText(bean == null ? "" : "inviteId: " + bean.getInviteId());
    }
}
