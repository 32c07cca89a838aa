package net.cylalix.app.eyu.ui.loacl.media.video;

import android.os.Bundle;


import net.cylalix.app.eyu.ui.BaseActivity;

/** The video picker (Resources.openSelectedVideoChoose: extra "limit"), in its plainest form: a titled screen. */
public class VideoChooseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("选择视频");
    }
}
