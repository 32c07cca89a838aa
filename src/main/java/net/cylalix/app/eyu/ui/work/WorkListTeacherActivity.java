package net.cylalix.app.eyu.ui.work;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of the work tab's homework app native_825 (teachers): a plain titled screen. */
public class WorkListTeacherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("作业");
        setContentView(titleBar);
    }
}
