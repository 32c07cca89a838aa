/*
 * Shows a group's chat screen, titled with the group's name and with the group's IM id as its body
 * text. navToChat puts both values into intent extras, and onCreate reads them back under the same
 * keys.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;


/**
 * The chat of a group ("identify", its IM id) under its name ("name").
 */
public class GroupChatActivity extends BaseActivity {

    public static void navToChat(Context context, String identify, String name) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("name", name);
        // A non-Activity context, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity. An Activity context starts it in the
        // Activity's own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen(getIntent().getStringExtra("name"));
        body.setText("identify: " + getIntent().getStringExtra("identify"));
    }
}
