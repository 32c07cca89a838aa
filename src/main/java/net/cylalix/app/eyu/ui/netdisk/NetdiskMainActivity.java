package net.cylalix.app.eyu.ui.netdisk;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_830: a plain titled screen. */
public class NetdiskMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("网盘");
    }
}
