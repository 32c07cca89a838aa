package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.ui.BaseActivity;

import java.util.ArrayList;

/**
 * A forwarded chat record: its records ("msgList") and their JSON ("json").
 */
public class ForwardMsgActivity extends BaseActivity {

    public static void launch(Context context, ArrayList<ChatForwardMsg> msgList, String json) {
        Intent intent = new Intent(context, ForwardMsgActivity.class);
        intent.putExtra("msgList", msgList);
        intent.putExtra("json", json);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("聊天记录");
        ArrayList<?> msgList = (ArrayList<?>) getIntent().getSerializableExtra("msgList");
        body.setText((msgList == null ? 0 : msgList.size()) + "条记录");
    }
}
