package net.cylalix.app.eyu.ui;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;


/**
 * Takes a picture for its caller (started for a result).
 */
public class UseCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("拍照");
    }
}
