package net.cylalix.app.eyu.ui.classmanagement;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the "me" tab's class row: a plain titled screen. */
public class ClassManagementListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("我的班级");
    }
}
