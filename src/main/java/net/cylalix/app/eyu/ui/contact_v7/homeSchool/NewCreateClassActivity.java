package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** Creating a class in a grade (extras orgId: the grade, grade_name). */
public class NewCreateClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("新建班级");
    }
}
