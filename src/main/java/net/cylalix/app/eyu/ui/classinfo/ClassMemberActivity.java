package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * The members of a class or group ("groupId"), shown for a kind of group ("type", 7 a group chat);
 * "needConfirm": whether invites made from here wait for the owner's confirmation.
 */
public class ClassMemberActivity extends BaseActivity {

    public static void enterIn(Activity activity, String groupId, int type, boolean needConfirm) {
        Intent intent = new Intent(activity, ClassMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        intent.putExtra("needConfirm", needConfirm);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("成员");
        body.setText("groupId: " + getIntent().getStringExtra("groupId"));
    }
}
