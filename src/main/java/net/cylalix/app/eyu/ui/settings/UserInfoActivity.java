package net.cylalix.app.eyu.ui.settings;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the "me" tab's header (extras positions, rank, honor): a plain titled screen. */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("个人资料");
    }
}
