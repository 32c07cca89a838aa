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
 * Picks the teacher a group ("groupId", "groupName") is handed over to.
 */
public class SelectGroupManagerActivity extends BaseActivity {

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
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("转让群主");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText(getIntent().getStringExtra("groupName"));
    }
}
