package net.cylalix.app.eyu.ui.netdisk;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of the work tab's app native_830: a plain titled screen. */
public class NetdiskMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("网盘");
        setContentView(titleBar);
    }
}
