package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** Editing a grade (extras orgId, edit_content: its name, type_title, schoolSectionName). */
public class GradeEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("编辑年级");
    }
}
