package net.cylalix.app.eyu.ui.app;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's quick menu: a plain titled screen. */
public class ClassNotifyCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("发通知");
    }
}
