package net.cylalix.app.eyu.ui.tabspec.appManage;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's "管理" cell: a plain titled screen. */
public class SchoolManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("学校管理");
    }
}
