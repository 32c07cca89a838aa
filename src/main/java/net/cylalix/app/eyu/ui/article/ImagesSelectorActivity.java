package net.cylalix.app.eyu.ui.article;

import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;


/**
 * Picks pictures; callers say where they come from ("come_from").
 */
public class ImagesSelectorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("选择图片");
        body.setText("come_from: " + getIntent().getIntExtra("come_from", 0));
    }
}
