package net.cylalix.app.eyu.ui.classmanagement;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of my children's title action: a plain titled screen. */
public class ClassManagementAddMemberByStudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("添加孩子");
        setContentView(titleBar);
    }
}
