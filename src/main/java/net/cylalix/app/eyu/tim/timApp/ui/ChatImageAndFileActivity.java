package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/**
 * The pictures and files sent in a chat ("groupId").
 */
public class ChatImageAndFileActivity extends BaseActivity {

    public static void enterIn(Activity activity, String groupId) {
        Intent intent = new Intent(activity, ChatImageAndFileActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("聊天文件");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText("groupId: " + getIntent().getStringExtra("groupId"));
    }
}
