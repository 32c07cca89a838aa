package net.cylalix.app.eyu.ui.loacl.media.video;

import android.os.Bundle;
import android.view.View;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

import net.cylalix.app.eyu.ui.BaseActivity;

/** The video picker (Resources.openSelectedVideoChoose: extra "limit"), in its plainest form: a titled screen. */
public class VideoChooseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("选择视频");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
    }
}
