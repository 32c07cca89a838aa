package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/** A class's head teachers (extra orgId: the class). */
public class ClassHeadTeacherDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("班主任");
        titleBar.onBackBtnClick(v -> finish());
    }
}
