package net.cylalix.app.eyu.ui.app;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of the work tab's app native_822: a plain titled screen. */
public class NoticeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("通知结果");
        setContentView(titleBar);
    }
}
