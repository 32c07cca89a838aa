package net.cylalix.app.eyu.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of my collection's search (extra mode: 2 articles, 3 resources): a plain titled screen. */
public class SearchArticleActivity extends BaseActivity {

    public static void launchSelf(Activity activity, int mode) {
        activity.startActivity(new Intent(activity, SearchArticleActivity.class).putExtra("mode", mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("搜索");
    }
}
