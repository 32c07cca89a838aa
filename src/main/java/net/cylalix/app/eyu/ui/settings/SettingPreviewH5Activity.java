/*
 * Opens a plain titled screen and shows the "h5_url" extra as text in its body. It hides the
 * shared title view when "isShowTitleBar" is false.
 */
package net.cylalix.app.eyu.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;


/**
 * An H5 page ("h5_url"); "isShowTitleBar" false hides the title bar.
 */
public class SettingPreviewH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("预览");
        // The extra defaults to true, so the title stays unless a caller passes false. This lookup
        // must run after showPlainScreen has set the content.
        if (!getIntent().getBooleanExtra("isShowTitleBar", true)) {
            findViewById(R.id.shared_plain_title).setVisibility(View.GONE);
        }
        // A missing extra gives null, which the TextView shows as empty.
        body.setText(getIntent().getStringExtra("h5_url"));
    }
}
