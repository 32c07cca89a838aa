/*
 * Shows a group's QR code screen, titled 群二维码, with the body set to the name of the group from the
 * GroupQrBean that enterIn passes as a Serializable extra.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.entity.GroupQrBean;
import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * The QR code card of a group ("groupQr": the group, its owner and members).
 */
public class GroupQrCodeInfoActivity extends BaseActivity {

    /**
     * The caller must be an Activity, so the screen starts in that Activity's task without a
     * new-task flag.
     */
    public static void enterIn(Activity activity, GroupQrBean groupQr) {
        Intent intent = new Intent(activity, GroupQrCodeInfoActivity.class);
        intent.putExtra("groupQr", groupQr);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("群二维码");
        // This expects the extra that enterIn puts. Without it the cast yields null and getName
        // throws a NullPointerException.
        body.setText(((GroupQrBean) getIntent().getSerializableExtra("groupQr")).getName());
    }
}
