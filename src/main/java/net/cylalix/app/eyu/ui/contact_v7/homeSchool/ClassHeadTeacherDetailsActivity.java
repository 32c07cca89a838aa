package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** A class's head teachers (extra orgId: the class). */
public class ClassHeadTeacherDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("班主任");
    }
}
