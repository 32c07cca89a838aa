package net.cylalix.app.eyu.tim.timApp.ui.discuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.ClassMessageBean;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/** A class discussion ("discussionId") under its subject (from "bean", its ClassMessageBean). */
public class DiscussChatActivity extends BaseActivity {

    public static void navToChat(Activity activity, String discussionId, ClassMessageBean bean) {
        Intent intent = new Intent(activity, DiscussChatActivity.class);
        intent.putExtra("discussionId", discussionId);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        ClassMessageBean bean = (ClassMessageBean) getIntent().getSerializableExtra("bean");
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle(bean == null ? "" : bean.getSubject());
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        ((TextView) findViewById(R.id.shared_plain_body)).setText("discussionId: " + getIntent().getStringExtra("discussionId"));
    }
}
