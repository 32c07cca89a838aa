package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** A class's teachers (extra orgId: the class). */
public class ClassTeacherDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("任课老师");
    }
}
