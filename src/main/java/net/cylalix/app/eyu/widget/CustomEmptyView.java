package net.cylalix.app.eyu.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

/** What a screen shows in place of its content: a picture and a line of text below it. */
public class CustomEmptyView extends LinearLayout {
    private final ImageView image;
    private final TextView text;

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 24, 32, 0);
        text.setTextColor(ContextCompat.getColor(context, R.color.shared_text_grey));
        addView(image);
        addView(text);
    }

    public void setText(int resId) {
        text.setText(resId);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }
}
