/*
 * Draws a row of small bars that marks which of several pages is current. setCount rebuilds the
 * bars and setIndex moves the one highlighted bar, tracking it in indicator; with fewer than two
 * pages the row is hidden.
 */
package com.cylalix.eschoolbag.teachercontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {

	private final String TAG = "IndicatorView";
	
	private List<View> childs = new ArrayList<View>();
	private int indicator = 0;
	
	
	public IndicatorView(Context context) {
		this(context, null);
	}
	
	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		childs.clear();
		// Starts with count 1, so the view begins hidden and holds no bars.
		setCount(1);
	}
	
	public void setCount(int count) {
		
		if(count < 2) {
			// INVISIBLE keeps the row's space in the layout, and the existing bars are left in
			// place.
			setVisibility(View.INVISIBLE);
			invalidate();
		}else {
			
			setVisibility(View.VISIBLE);
			
			// Every bar shares this one params object: 30 by 4 scaled units with a 20 left margin.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.width = DensityUtil.getScaleW(getContext(), 30);
			layoutParams.height = DensityUtil.getScaleW(getContext(), 4);
			layoutParams.leftMargin = DensityUtil.getScaleW(getContext(), 20);
			
			childs.clear();
			// No bar is highlighted after a rebuild until setIndex is called.
			indicator = 0;
			removeAllViews();
			
			for(int i = 0; i < count; i ++) {
				View view = new View(getContext());
				view.setLayoutParams(layoutParams);
				view.setBackgroundResource(R.drawable.drawable_vpmain_line_normal);
				childs.add(view);
				addView(view);
			}
			invalidate();
		}
	}
	
	public void setIndex(int index) {
		try {
			Log.d(TAG, "setIndex: index="+index);
			// Indexes past the end clamp to the last bar, e.g. 4 bars and index 7 select bar 3;
			// the previously highlighted bar is reset before the new one is set. If there are no
			// bars, get throws and the catch leaves the view unchanged.
			if(!childs.isEmpty() && index >= (childs.size() - 1)) {
				index = childs.size() -1;
			}
			childs.get(indicator).setBackgroundResource(R.drawable.drawable_vpmain_line_normal);
			childs.get(index).setBackgroundResource(R.drawable.drawable_vpmain_line_selected);
			indicator = index;
			invalidate();
		}catch(Exception ex) {
			
		}
	}
	
}
