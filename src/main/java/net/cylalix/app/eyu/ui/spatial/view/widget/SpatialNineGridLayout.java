/*
 * Lays out a post's pictures as square ImageViews in a grid with 8-pixel gaps.
 * setPhotoAndGridColumn rebuilds the children and picks the column count. onMeasure derives the
 * cell side from the width and sizes every child to it. onLayout places the children row by row
 * using the same cell() formula on the measured width, so both passes agree. setGridWidth, when
 * positive, fixes the width in place of the parent's measure spec.
 */
package net.cylalix.app.eyu.ui.spatial.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.cylalix.app.eyu.ui.spatial.bean.SpatialBean;
import net.cylalix.edu.common.imageloader.GlideLoader;

import java.util.List;

/** A post's pictures in a grid of up to three columns (two for four pictures), square cells. */
public class SpatialNineGridLayout extends ViewGroup {
    /**
     * When 0 or less, onMeasure takes the width from the measure spec instead.
     */
    private int gridWidth;
    private int columns = 3;

    public SpatialNineGridLayout(Context context) {
        super(context);
    }

    public SpatialNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridWidth(int width) {
        gridWidth = width;
    }

    /** One cell per picture, showing the thumbnail; bigs are the full-size pictures. */
    public void setPhotoAndGridColumn(List<SpatialBean.ImageItem> thumbs, List<SpatialBean.ImageItem> bigs) {
        removeAllViews();
        // One picture fills a single column, four make a 2×2 square, and any other count
        // (including 0) uses 3 columns.
        columns = thumbs.size() == 1 ? 1 : thumbs.size() == 4 ? 2 : 3;
        for (SpatialBean.ImageItem item : thumbs) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(cell);
            // Each cell loads item.src through GlideLoader.
            GlideLoader.with(getContext()).load(item.src).into(cell);
        }
        requestLayout();
    }

    private int cell(int width) {
        // Side of a square cell: the width minus the gaps between columns, shared equally. For
        // example, width 320 with 3 columns gives (320 − 16) / 3 = 101, and the 2-pixel remainder
        // is left empty at the right.
        return (width - (columns - 1) * 8) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = gridWidth > 0 ? gridWidth : MeasureSpec.getSize(widthMeasureSpec);
        int size = cell(width);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows, so with the cells
        // above the height is 2 × 101 + 8 = 210. No pictures give 0 rows and height 0.
        int rows = (getChildCount() + columns - 1) / columns;
        setMeasuredDimension(width, rows * size + Math.max(0, rows - 1) * 8);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cell(getMeasuredWidth());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column comes from i % columns and the row from i / columns; each step is one
            // cell plus the 8-pixel gap.
            int left = (i % columns) * (size + 8);
            int top = (i / columns) * (size + 8);
            child.layout(left, top, left + size, top + size);
        }
    }
}
