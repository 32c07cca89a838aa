package com.cylalix.app.educloud;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_821 (extras userId, userName, userType, classId, className): a plain titled screen. */
public class EduCloudActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("教育云");
    }
}
