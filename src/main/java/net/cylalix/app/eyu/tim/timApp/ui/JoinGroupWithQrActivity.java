/*
 * Shows the join-group screen, titled 加入群聊, with the group id as its body text. enterIn passes the
 * group id and the login platform code as extras, and onCreate reads only the group id.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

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
        TextView body = showPlainScreen("加入群聊");
        // A missing groupId extra reads back as null, and the TextView shows null as empty text.
        body.setText(getIntent().getStringExtra("groupId"));
    }
}
