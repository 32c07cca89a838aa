package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * The chat with one person ("identify", the IM identifier: login platform code and person id)
 * under the person's name ("name").
 */
public class C2CChatActivity extends BaseActivity {

    public static void navToChat(Context context, String identify, String name) {
        Intent intent = new Intent(context, C2CChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("name", name);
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
