/*
 * launch packs the record list and its JSON into the intent, and onCreate reads the list back to
 * title the screen and fill a vertical RecyclerView through ForwardMsgAdapter.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.adapters.ForwardMsgAdapter;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;
import net.cylalix.edu.common.util.EmptyUtils;

import java.util.ArrayList;

/**
 * A forwarded chat record: its records ("msgList", with their JSON "json") listed by ForwardMsgAdapter,
 * titled with the first record's desc (which stands for the whole forward), else "聊天记录".
 */
public class ForwardMsgActivity extends BaseActivity {

    public static void launch(Context context, ArrayList<ChatForwardMsg> msgList, String json) {
        Intent intent = new Intent(context, ForwardMsgActivity.class);
        intent.putExtra("msgList", msgList);
        intent.putExtra("json", json);
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_msg);
        // The cast from Serializable cannot be checked, hence the suppression. The activity must
        // be started with a "msgList" extra, as launch does, since the next line calls methods on
        // the list.
        ArrayList<ChatForwardMsg> msgList = (ArrayList<ChatForwardMsg>) getIntent().getSerializableExtra("msgList");
        TitleActionBar titleBar = findViewById(R.id.action_bar);
        // The isEmpty test comes first so get(0) is never reached on an empty list. For example, a
        // first record with desc "X" gives title "X"; an empty list or an empty desc gives "聊天记录".
        titleBar.setTitle(!msgList.isEmpty() && EmptyUtils.isNotEmpty(msgList.get(0).desc) ? msgList.get(0).desc : "聊天记录");
        titleBar.onBackBtnClick(v -> finish());
        RecyclerView list = findViewById(R.id.forward_msg_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ForwardMsgAdapter(msgList));
    }
}
