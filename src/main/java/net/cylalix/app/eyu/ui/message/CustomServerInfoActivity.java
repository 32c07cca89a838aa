package net.cylalix.app.eyu.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;

/** The customer service's own page (from the chat's title button): a plain titled screen. */
public class CustomServerInfoActivity extends BaseActivity {

    public static void launchSelf(Context context) {
        context.startActivity(new Intent(context, CustomServerInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("客服");
        body.setText(R.string.message_custom_server_info);
    }
}
