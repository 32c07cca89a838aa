package net.cylalix.app.eyu.views.indexBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.views.indexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The side index of a contact list: a column of index letters. Each row that needs pinyin gets
 * the first letter of its target's pinyin as its index tag ("#" when it starts with no letter);
 * other rows keep the tag they were given. Rows keep their order. Touching a letter shows it in
 * the pressed-hint view and scrolls the list to the first row with that tag.
 */
public class IndexBar extends View {
    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF1E88E5"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        resetIndexes();
    }

    public IndexBar setPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    /** true: show only the tags the rows have, in row order; false: A to Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        resetIndexes();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Tags the rows (see the class comment) and rebuilds the index letters from them. */
    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (bean.isNeedToPinyin()) {
                    String pinyin = toPinyin(bean.getTarget());
                    bean.setBaseIndexPinyin(pinyin);
                    char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
                    bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
                }
            }
        }
        resetIndexes();
        return this;
    }

    /** The pinyin of a text, letters only ("张三" gives "zhangsan"); other characters are kept. */
    static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyins != null && pinyins.length > 0) {
                    sb.append(pinyins[0].replaceAll("[^a-z]", ""));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private void resetIndexes() {
        indexes.clear();
        if (!needRealIndex) {
            for (String s : ALL_INDEX) {
                indexes.add(s);
            }
        } else if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (!TextUtils.isEmpty(tag) && !indexes.contains(tag)) {
                    indexes.add(tag);
                }
            }
        }
        invalidate();
    }

    /** The index letters shown, top to bottom. */
    public List<String> getIndexes() {
        return indexes;
    }

    /** Scrolls the list to the first row tagged with the index at the given place. */
    public void selectIndex(int index) {
        if (index < 0 || index >= indexes.size()) {
            return;
        }
        String tag = indexes.get(index);
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(VISIBLE);
            pressedShowTextView.setText(tag);
        }
        if (layoutManager != null && sourceDatas != null) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            float y = getPaddingTop() + gap * i + gap / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                int index = gap <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / gap);
                selectIndex(Math.max(0, Math.min(indexes.size() - 1, index)));
                return true;
            default:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }
}
