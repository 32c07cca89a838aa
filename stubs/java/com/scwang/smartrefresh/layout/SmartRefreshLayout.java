// Stand-in for SmartRefreshLayout 1.x: plain stand-in, a vertical layout holding the content and footer without pull gestures.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SmartRefreshLayout extends LinearLayout {
    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
