package net.cylalix.app.eyu.tim.uiLibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The input bar of a class discussion. */
public class DiscussChatInput extends LinearLayout {

    public DiscussChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
