package net.cylalix.app.eyu.ui.app;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_822: a plain titled screen. */
public class NoticeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("通知结果");
    }
}
