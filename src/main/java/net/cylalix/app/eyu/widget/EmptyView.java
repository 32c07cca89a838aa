package net.cylalix.app.eyu.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

/**
 * What a list shows when it has nothing: a grey tip in the middle ("暂无数据" until setTip).
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.shared_text_grey));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (getText().length() == 0) {
            setText(R.string.shared_empty_tip);
        }
    }

    public void setTip(String tip) {
        setText(tip);
    }
}
