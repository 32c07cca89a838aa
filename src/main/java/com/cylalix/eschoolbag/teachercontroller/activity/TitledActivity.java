package com.cylalix.eschoolbag.teachercontroller.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** A plain titled screen, for the remote's screens whose content is not part of this program. */
public abstract class TitledActivity extends BaseActivity {
    private final String title;

    protected TitledActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(20);
        tv.setText(title);
        setContentView(tv);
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
