package net.cylalix.app.eyu.widget.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The letter bar beside a {@link PinnedSectionListView}: one letter per section, top to bottom;
 * touching a letter moves the list to that section's header. A section's letter is the first
 * character of its header item's zimu (getZimu(), the upper-case pinyin initial), "#" without one.
 */
public class IndexBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private List<Integer> sections = new ArrayList<>();
    private PinnedSectionListView listView;
    private TextView hintView;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.shared_index_bar_text));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * items is the list's data (each section header included); sectionPos holds the header
     * positions in ascending order.
     */
    public void setData(PinnedSectionListView listView, List<?> items, ArrayList<Integer> sectionPos) {
        this.listView = listView;
        this.sections = sectionPos == null ? new ArrayList<>() : sectionPos;
        letters.clear();
        for (int pos : sections) {
            letters.add(letterOf(pos < items.size() ? items.get(pos) : null));
        }
        requestLayout();
        invalidate();
    }

    /** The letter hint that shows while the bar is touched (IndexLayout's). */
    void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    private static String letterOf(Object item) {
        if (item != null) {
            try {
                Method getZimu = item.getClass().getMethod("getZimu");
                Object zimu = getZimu.invoke(item);
                if (zimu != null && zimu.toString().length() > 0) {
                    return zimu.toString().substring(0, 1).toUpperCase(Locale.ROOT);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return "#";
    }

    /** The header position of the section that holds position, or -1 before the first section. */
    int sectionOf(int position) {
        int found = -1;
        for (int pos : sections) {
            if (pos > position) {
                break;
            }
            found = pos;
        }
        return found;
    }

    /** The first header position after position, or -1. */
    int nextSection(int position) {
        for (int pos : sections) {
            if (pos > position) {
                return pos;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.getTextSize() * 2);
        int height = (int) (paint.getTextSize() * 1.6f * Math.max(letters.size(), 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float cell = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2f + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || listView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                listView.setSelection(sections.get(index));
                if (hintView != null) {
                    hintView.setText(letters.get(index));
                    hintView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
