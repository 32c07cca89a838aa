package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** Editing a class (extras orgId, edit_content: its name, type_title). */
public class ClassEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("编辑班级");
    }
}
