package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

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
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("成员");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText("groupId: " + getIntent().getStringExtra("groupId"));
    }
}
