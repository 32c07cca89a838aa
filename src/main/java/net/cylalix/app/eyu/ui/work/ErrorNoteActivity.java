package net.cylalix.app.eyu.ui.work;

import android.os.Bundle;
import android.text.TextUtils;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_831 (extra appTitle): a plain titled screen. */
public class ErrorNoteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("appTitle");
        showPlainScreen(TextUtils.isEmpty(title) ? "错题本" : title);
    }
}
