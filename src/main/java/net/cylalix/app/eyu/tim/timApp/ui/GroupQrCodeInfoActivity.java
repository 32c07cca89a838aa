package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.entity.GroupQrBean;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/**
 * The QR code card of a group ("groupQr": the group, its owner and members).
 */
public class GroupQrCodeInfoActivity extends BaseActivity {

    public static void enterIn(Activity activity, GroupQrBean groupQr) {
        Intent intent = new Intent(activity, GroupQrCodeInfoActivity.class);
        intent.putExtra("groupQr", groupQr);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("群二维码");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText(((GroupQrBean) getIntent().getSerializableExtra("groupQr")).getName());
    }
}
