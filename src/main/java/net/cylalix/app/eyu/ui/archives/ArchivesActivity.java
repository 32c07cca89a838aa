package net.cylalix.app.eyu.ui.archives;

import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_820: a plain titled screen. */
public class ArchivesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("成长档案");
    }
}
