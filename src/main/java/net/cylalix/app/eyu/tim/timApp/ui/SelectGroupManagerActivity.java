package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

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
        TextView body = showPlainScreen("转让群主");
        body.setText(getIntent().getStringExtra("groupName"));
    }
}
