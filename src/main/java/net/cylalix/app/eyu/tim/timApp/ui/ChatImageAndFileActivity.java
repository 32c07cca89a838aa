/*
 * Screen for the pictures and files of one chat. enterIn passes the group id as the "groupId"
 * extra, and onCreate shows a plain screen titled "聊天文件" whose body prints that id.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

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
        TextView body = showPlainScreen("聊天文件");
        // A missing extra prints as "groupId: null", because string concatenation turns null into
        // that text.
        body.setText("groupId: " + getIntent().getStringExtra("groupId"));
    }
}
