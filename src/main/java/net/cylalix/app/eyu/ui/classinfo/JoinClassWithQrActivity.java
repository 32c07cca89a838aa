package net.cylalix.app.eyu.ui.classinfo;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's no-class dialog: a plain titled screen. */
public class JoinClassWithQrActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("加入班级");
    }
}
