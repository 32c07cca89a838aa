package net.cylalix.app.eyu.ui.addressbook;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the "me" tab's fans count: a plain titled screen. */
public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("我的粉丝");
    }
}
