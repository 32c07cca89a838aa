package net.cylalix.app.eyu.ui.work;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's pending-items button (extra waitDealNum): a plain titled screen. */
public class ExamineApproveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("待办");
    }
}
