package net.cylalix.app.eyu.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_823 (extra appTitle): a plain titled screen. */
public class DiscoveryNotifyCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("appTitle");
        showPlainScreen(TextUtils.isEmpty(title) ? "通知" : title);
    }
}
