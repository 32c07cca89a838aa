package net.cylalix.app.eyu.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * The address book ("editType"); for forwarding it carries the chat messages ("ChatMessageList"), for sharing a resource or file "type", "resourcesBean", "fileUri".
 */
public class ContactActivity extends BaseActivity {

    /** messages: the chat messages to forward (ChatMessage, Serializable). */
    public static void enterInForChatForward(Activity activity, ArrayList<? extends Serializable> messages) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra("ChatMessageList", messages);
        activity.startActivity(intent);
    }

    /** Picks whom to share a resource (resourcesBean) or a file (fileUri) with. */
    public static void enterIn(Activity activity, int type, ResourcesBean resourcesBean, String fileUri) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("resourcesBean", resourcesBean);
        intent.putExtra("fileUri", fileUri);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("通讯录");
        body.setText("editType: " + getIntent().getIntExtra("editType", 0));
    }
}
