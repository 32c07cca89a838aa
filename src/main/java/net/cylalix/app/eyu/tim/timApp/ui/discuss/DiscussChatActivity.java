/*
 * Opens a screen titled with the discussion's subject whose body only shows the discussion id it
 * was given.
 */
package net.cylalix.app.eyu.tim.timApp.ui.discuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.tim.timApp.model.ClassMessageBean;
import net.cylalix.app.eyu.ui.BaseActivity;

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
        // A missing "bean" gives an empty title rather than a crash; the bean travels as a
        // Serializable extra and is cast back here.
        ClassMessageBean bean = (ClassMessageBean) getIntent().getSerializableExtra("bean");
        TextView body = showPlainScreen(bean == null ? "" : bean.getSubject());
        body.setText("discussionId: " + getIntent().getStringExtra("discussionId"));
    }
}
