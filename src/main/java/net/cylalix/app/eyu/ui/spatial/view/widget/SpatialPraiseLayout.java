/*
 * Shows the names of users who praised a post as TextViews laid end to end. Callers clear it with
 * removeAllName before adding the names again.
 */
package net.cylalix.app.eyu.ui.spatial.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.spatial.bean.SpatialPraiseBean;

/** The names of those who praised a post, one after another. */
public class SpatialPraiseLayout extends LinearLayout {

    public SpatialPraiseLayout(Context context) {
        super(context);
    }

    public SpatialPraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeAllName() {
        removeAllViews();
    }

    public void addPraiseName(SpatialPraiseBean bean) {
        TextView name = new TextView(getContext());
        // Only names after the first get a leading "、", so the row reads as a list. After
        // removeAllName, the next name added is first again.
        name.setText(getChildCount() == 0 ? bean.userName : "、" + bean.userName);
        addView(name);
    }
}
