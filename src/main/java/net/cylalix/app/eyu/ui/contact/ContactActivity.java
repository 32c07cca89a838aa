package net.cylalix.app.eyu.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * The address book ("editType"); for forwarding it carries the chat messages ("ChatMessageList").
 */
public class ContactActivity extends BaseActivity {

    /** messages: the chat messages to forward (ChatMessage, Serializable). */
    public static void enterInForChatForward(Activity activity, ArrayList<? extends Serializable> messages) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra("ChatMessageList", messages);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("通讯录");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText("editType: " + getIntent().getIntExtra("editType", 0));
    }
}
