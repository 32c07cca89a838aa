package net.cylalix.app.eyu.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

/** The H5 preview (extras "h5_url", "isShowTitleBar"), in its plainest form: a titled screen naming the page. */
public class SettingPreviewH5Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("h5_url"));
        setContentView(title);
    }
}
