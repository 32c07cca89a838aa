/*
 * A titled detail screen started with five string extras; it shows only the name extra as its body
 * and reads none of the others.
 */
package net.cylalix.app.eyu.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target in its plainest form: a titled screen ("文章详情"), extras as its caller puts them. */
public class StudioArticleDetailActivity extends BaseActivity {

    public static void launchSelf(Activity activity, String id, String sid, String code, String aid, String name) {
        Intent intent = new Intent(activity, StudioArticleDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sid", sid);
        intent.putExtra("code", code);
        intent.putExtra("aid", aid);
        intent.putExtra("name", name);
        // Started without FLAG_ACTIVITY_NEW_TASK, which is why an Activity, not any Context, is
        // required.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("文章详情");
        body.setText(getIntent().getStringExtra("name"));
    }
}
