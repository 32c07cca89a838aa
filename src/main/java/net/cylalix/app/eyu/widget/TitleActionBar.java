/*
 * Builds a title bar by inflating a layout into this RelativeLayout, then fills it from XML
 * attributes and from setters that screens call afterwards. The constructor sets a default
 * background and minimum height only when the layout gave none, sets the title and sub title, and
 * reads the two right icons straight from the attribute set. Setting either tab text hides the
 * plain title and shows the tab pair. The tabs share selection through select(), and each tab's
 * click selects it before running its own listener. Button listeners are wrapped in method
 * references, so passing null clears a button's click handler.
 */
package net.cylalix.app.eyu.widget;

import android.content.Context;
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
 * The screens' title bar: a back button (shown once it has a listener), a title with a sub title,
 * or instead two title tabs (left/right, one selected), and two right buttons; the second carries
 * a count badge. Both right buttons show by default; a layout sets their icons with
 * tab_rightIcon/tab_right2Icon (@null hides one).
 */
public class TitleActionBar extends RelativeLayout {

    public interface OnBtnClickListener {
        void doNext(View view);
    }

    private final ImageView backBtn;
    private final View titleLayout;
    private final TextView title;
    private final TextView subTitle;
    private final View tabsLayout;
    private final TextView leftTitle;
    private final TextView rightTitle;
    private final ImageView rightBtn;
    private final View rightBtn2Layout;
    private final ImageView rightBtn2;
    private final TextView noticeNum;

    /**
     * Optional and read only when a tab is tapped, so they may be set or replaced at any time
     * after construction.
     */
    private OnBtnClickListener leftTitleClick;
    private OnBtnClickListener rightTitleClick;

    public TitleActionBar(Context context) {
        this(context, null);
    }

    public TitleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_action_bar, this, true);
        // Only fills in what the layout left unset, so a background or minHeight given in XML
        // wins.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.shared_title_bar_bg));
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.shared_title_bar_height));
        }
        backBtn = findViewById(R.id.tab_back_btn);
        titleLayout = findViewById(R.id.tab_title_layout);
        title = findViewById(R.id.tab_title);
        subTitle = findViewById(R.id.tab_sub_title);
        tabsLayout = findViewById(R.id.tab_tabs_layout);
        leftTitle = findViewById(R.id.tab_left_title);
        rightTitle = findViewById(R.id.tab_right_title);
        rightBtn = findViewById(R.id.tab_right_btn);
        rightBtn2Layout = findViewById(R.id.tab_right_btn2_layout);
        rightBtn2 = findViewById(R.id.tab_right_btn2);
        noticeNum = findViewById(R.id.tab_notice_num);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleActionBar);
        title.setText(a.getString(R.styleable.TitleActionBar_tab_title));
        String sub = a.getString(R.styleable.TitleActionBar_tab_subTitle);
        // The sub title is only made visible here when the attribute has text.
        if (!TextUtils.isEmpty(sub)) {
            subTitle.setText(sub);
            subTitle.setVisibility(VISIBLE);
        }
        a.recycle();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Read from the layout itself: a styled array can't tell @null from no value.
            if (attrs.getAttributeNameResource(i) == R.attr.tab_rightIcon) {
                // A @null value yields resource id 0, which setIcon turns into hiding the button.
                // With no such attribute the loop never reaches this, so the inflated icon stays.
                setIcon(rightBtn, rightBtn, attrs.getAttributeResourceValue(i, 0));
            } else if (attrs.getAttributeNameResource(i) == R.attr.tab_right2Icon) {
                // For the second button the whole layout is hidden, taking the count badge with
                // it, while the icon is set on the inner image.
                setIcon(rightBtn2, rightBtn2Layout, attrs.getAttributeResourceValue(i, 0));
            }
        }

        // Selection comes first, so the listener already sees the tapped tab selected.
        leftTitle.setOnClickListener(v -> {
            setLeftTitleSelected();
            if (leftTitleClick != null) {
                leftTitleClick.doNext(v);
            }
        });
        rightTitle.setOnClickListener(v -> {
            setRightTitleSelected();
            if (rightTitleClick != null) {
                rightTitleClick.doNext(v);
            }
        });
        // Leaves the left tab selected from the start, whether or not the tabs are ever shown.
        setLeftTitleSelected();
    }

    private static void setIcon(ImageView icon, View shown, int resId) {
        // Zero means no icon: the shown view is hidden and the image is left as it is.
        if (resId == 0) {
            shown.setVisibility(GONE);
        } else {
            icon.setImageResource(resId);
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    public void setSubTitleVisible(int visibility) {
        subTitle.setVisibility(visibility);
    }

    /** Shows the back button, which then runs l. */
    public void onBackBtnClick(OnBtnClickListener l) {
        backBtn.setVisibility(VISIBLE);
        // A null listener clears the click handler but leaves the button visible.
        backBtn.setOnClickListener(l == null ? null : l::doNext);
    }

    public void setRightBtnVisible(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setRightBtn2Visible(int visibility) {
        rightBtn2Layout.setVisibility(visibility);
    }

    public void setRightBtnImageResource(int resId) {
        rightBtn.setImageResource(resId);
    }

    public void onRight1BtnClick(OnBtnClickListener l) {
        rightBtn.setOnClickListener(l == null ? null : l::doNext);
    }

    public void onRight2BtnClick(OnBtnClickListener l) {
        rightBtn2.setOnClickListener(l == null ? null : l::doNext);
    }

    /** The "more" (+) button: the first right button. */
    public void onMoreBtnClick(OnBtnClickListener l) {
        onRight1BtnClick(l);
    }

    /** The count on the second right button; none below 1, "99+" above 99. */
    public void setNoticeNum(int num) {
        if (num <= 0) {
            noticeNum.setVisibility(GONE);
        } else {
            // For example 5 shows "5" and 150 shows "99+"; 0 or a negative count hides the badge.
            noticeNum.setText(num > 99 ? "99+" : String.valueOf(num));
            noticeNum.setVisibility(VISIBLE);
        }
    }

    /** Switches the title to the two title tabs. */
    public TitleActionBar setLeftTitle(String text) {
        leftTitle.setText(text);
        // setLeftTitle and setRightTitle both switch modes, so either call alone shows the tab
        // pair.
        titleLayout.setVisibility(GONE);
        tabsLayout.setVisibility(VISIBLE);
        return this;
    }

    public TitleActionBar setRightTitle(String text) {
        rightTitle.setText(text);
        titleLayout.setVisibility(GONE);
        tabsLayout.setVisibility(VISIBLE);
        return this;
    }

    /** Runs when the left tab is tapped, after it is selected. */
    public TitleActionBar setLeftTitleClick(OnBtnClickListener l) {
        leftTitleClick = l;
        return this;
    }

    public TitleActionBar setRightTitleClick(OnBtnClickListener l) {
        rightTitleClick = l;
        return this;
    }

    public View getLeftTitleView() {
        return leftTitle;
    }

    public void setLeftTitleSelected() {
        select(leftTitle, rightTitle);
    }

    public void setRightTitleSelected() {
        select(rightTitle, leftTitle);
    }

    private void select(TextView on, TextView off) {
        on.setSelected(true);
        off.setSelected(false);
        on.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.shared_title_tab_selected_bg));
        on.setTextColor(ContextCompat.getColor(getContext(), R.color.shared_title_bar_bg));
        // Background 0 is fully transparent. The selected tab reuses the bar background colour as
        // its text colour, so its text matches the bar.
        off.setBackgroundColor(0);
        off.setTextColor(ContextCompat.getColor(getContext(), R.color.shared_title_text));
    }
}
