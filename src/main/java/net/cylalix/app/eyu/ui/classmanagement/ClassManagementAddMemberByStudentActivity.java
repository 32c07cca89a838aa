package net.cylalix.app.eyu.ui.classmanagement;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of my children's title action: a plain titled screen. */
public class ClassManagementAddMemberByStudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("添加孩子");
    }
}
