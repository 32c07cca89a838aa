package net.cylalix.app.eyu.ui.work;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's homework app native_825 (teachers): a plain titled screen. */
public class WorkListTeacherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("作业");
    }
}
