package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/** Intent target in its plainest form: a titled screen ("加入群聊"), extras as its caller puts them. */
public class JoinGroupWithQrActivity extends BaseActivity {

    public static void enterIn(Activity activity, String groupId, String loginPlatformCode) {
        Intent intent = new Intent(activity, JoinGroupWithQrActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("loginPlatformCode", loginPlatformCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("加入群聊");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        ((TextView) findViewById(R.id.shared_plain_body)).setText(getIntent().getStringExtra("groupId"));
    }
}
