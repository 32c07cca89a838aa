package net.cylalix.app.eyu.ui.addressbook;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** Search of contacts and messages (a row of the contacts tab opens it). */
public class SearchForMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("搜索");
    }
}
