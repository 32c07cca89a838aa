package net.cylalix.app.eyu.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

/**
 * A screen's title bar: back icon (with an optional text) on the left, which goes back in the
 * screen's Activity, the title in the middle and a text action on the right (tb_rightText, shown
 * when it has a text).
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView title;
    private final TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.shared_title_bar_bg));
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.shared_title_bar_height));
        }
        leftIcon = findViewById(R.id.tb_left_icon);
        leftText = findViewById(R.id.tb_left_text);
        title = findViewById(R.id.tb_title);
        rightText = findViewById(R.id.tb_right_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title.setText(a.getString(R.styleable.TitleBar_tb_title));
        setLeftText(a.getString(R.styleable.TitleBar_tb_leftText));
        String right = a.getString(R.styleable.TitleBar_tb_rightText);
        rightText.setText(right);
        rightText.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
        a.recycle();

        findViewById(R.id.tb_left_layout).setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The right action's listener; the action shows when it has a text. */
    public void setRightAction(View.OnClickListener l) {
        rightText.setOnClickListener(l);
    }

    /** The back icon; 0 shows none (the left side still goes back). */
    public void setLeftIcon(int resId) {
        if (resId == 0) {
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setImageResource(resId);
            leftIcon.setVisibility(VISIBLE);
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
