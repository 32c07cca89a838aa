package com.cylalix.eschoolbag.teachercontroller.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** A plain titled screen (its content is not part of this program). */
public class InteractAnswerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(20);
        title.setText("互动答题");
        setContentView(title);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void resetViewSize() {
    }
}
