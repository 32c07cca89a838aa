package net.cylalix.app.eyu.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/** Intent target in its plainest form: a titled screen ("文章详情"), extras as its caller puts them. */
public class StudioArticleDetailActivity extends BaseActivity {

    public static void launchSelf(Activity activity, String id, String sid, String code, String aid, String name) {
        Intent intent = new Intent(activity, StudioArticleDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sid", sid);
        intent.putExtra("code", code);
        intent.putExtra("aid", aid);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("文章详情");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        ((TextView) findViewById(R.id.shared_plain_body)).setText(getIntent().getStringExtra("name"));
    }
}
