package net.cylalix.app.eyu.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;


/**
 * An H5 page ("h5_url"); "isShowTitleBar" false hides the title bar.
 */
public class SettingPreviewH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("预览");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        if (!getIntent().getBooleanExtra("isShowTitleBar", true)) {
            titleBar.setVisibility(View.GONE);
        }
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText(getIntent().getStringExtra("h5_url"));
    }
}
