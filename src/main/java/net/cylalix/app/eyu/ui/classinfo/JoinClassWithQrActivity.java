package net.cylalix.app.eyu.ui.classinfo;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of the work tab's no-class dialog: a plain titled screen. */
public class JoinClassWithQrActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("加入班级");
        setContentView(titleBar);
    }
}
