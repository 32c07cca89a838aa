package net.cylalix.app.eyu.ui.settings;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of the "me" tab's header (extras positions, rank, honor): a plain titled screen. */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("个人资料");
        setContentView(titleBar);
    }
}
