/*
 * A detail screen for one article that shows, as its body text, the two identifiers passed in its
 * launch intent.
 */
package net.cylalix.app.eyu.ui.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;


/**
 * One article of a platform ("articleId", "platformCode").
 */
public class ArticleDetailActivity extends BaseActivity {

    public static void launchSelf(Context context, String articleId, String platformCode) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("platformCode", platformCode);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("文章详情");
        // A missing extra reads as null and is printed as the word null.
        body.setText("articleId: " + getIntent().getStringExtra("articleId") + "\nplatformCode: " + getIntent().getStringExtra("platformCode"));
    }
}
