/*
 * Adapts the control panel to slide playback, where page numbers start at 1 but strip positions
 * start at 0. Taps send position + 1, setIndex subtracts 1, and once playback has ended the next
 * tap restarts at page 1.
 */
package com.cylalix.eschoolbag.teachercontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.adapter.ControlAdapter2;

public class ControlPPTView extends ControlView {

	/**
	 * Set by the caller when playback finishes and cleared by the first strip tap after that.
	 */
	private boolean isPPTPlayEnd = false;
	
	public ControlPPTView(Context context) {
		super(context);
	}
	
	public ControlPPTView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ControlPPTView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setView() {
		next.setBackgroundResource(R.drawable.btn_ppt_nextpage);
		video.setVisibility(View.GONE); 
		pic.setVisibility(View.GONE);
		mAdapter.setCurColor("#694339");
		mAdapter.setOnItemClickListener(new ControlAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if(null != listener){
					// Example: tapping strip position 2 sends page 3, and a later setIndex(3)
					// highlights position 2 again.
					int index = position + 1;
					if(isPPTPlayEnd){
						index = 1;
						setPPTPlayEnd(false);
					}
					listener.onIndex(index);
				}
			}
		});
	}
	
	@Override
	public void setIndex(int index) {
		super.setIndex(index - 1);
	}
	
	public void setPPTPlayEnd(boolean isPPTPlayEnd) {
		this.isPPTPlayEnd = isPPTPlayEnd;
	}

}
