package com.cylalix.eschoolbag.teachercontroller.view;

import android.content.Context;
import android.util.AttributeSet;

/** Board variant of the control bar: 0-based pages, picture and video buttons as the base keeps them. */
public class ControlBoardView extends ControlView {

    public ControlBoardView(Context context) {
        super(context);
    }

    public ControlBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setView() {
        mAdapter.setCurColor("#4a6345");
    }
}
