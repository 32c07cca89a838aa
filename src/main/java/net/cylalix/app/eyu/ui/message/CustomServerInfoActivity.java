package net.cylalix.app.eyu.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/** The customer service's own page (from the chat's title button): a plain titled screen. */
public class CustomServerInfoActivity extends BaseActivity {

    public static void launchSelf(Context context) {
        context.startActivity(new Intent(context, CustomServerInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar title = findViewById(R.id.shared_plain_title);
        title.setTitle("客服");
        title.onBackBtnClick(v -> finish());
        ((TextView) findViewById(R.id.shared_plain_body)).setText(R.string.message_custom_server_info);
    }
}
