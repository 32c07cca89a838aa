/*
 * Builds a remote-control panel from the view_control layout: send, video, picture, next and last
 * buttons above a horizontal page strip. Construction inflates the layout, binds the buttons, lets
 * the subclass restyle them through setView, then resizes them, in that order. Every button press
 * and strip tap goes to the single OnControlListener, and nothing is sent while it is null.
 * Callers fill the strip with setPages and move the highlighted, scrolled-to page with setIndex.
 */
package com.cylalix.eschoolbag.teachercontroller.view;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.adapter.ControlAdapter2;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;

public abstract class ControlView extends RelativeLayout {

	private final String TAG = "ControlView";
	
	private Context mContext;
	
	private LinearLayoutManager linearLayoutManager;
	
	protected RecyclerView listView;
	protected ControlAdapter2 mAdapter;
	protected View send, video, pic, next, last;
	/**
	 * Receives all user actions; while it is null, presses and taps are dropped.
	 */
	protected OnControlListener listener;
	
	public void setOnControlListener(OnControlListener listener) {
		this.listener = listener;
	}

	private View rootView;
	
	public ControlView(Context context) {
		this(context, null);
	}
	
	public ControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		// init runs inside the superclass constructor chain, so a subclass's setView executes
		// before that subclass's own field initializers; overrides should only use fields set up
		// in this class.
		init();
	}
	
	private void init(){
		// Inflated without a parent and then added, so the root's own layout attributes from the
		// XML are not applied; the button sizes are set afterwards in resetViewSize.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_control, null);
		addView(rootView);
		initView();
		// setView runs after initView, so a subclass can replace the adapter color and item
		// listener set there.
		setView();
		resetViewSize();
	}
	
	public void initView() {
		send = rootView.findViewById(R.id.btn_send);
		video = rootView.findViewById(R.id.btn_video);
		pic = rootView.findViewById(R.id.btn_pic);
		next = rootView.findViewById(R.id.btn_nextpage);
		last = rootView.findViewById(R.id.btn_lastpage);
		listView = (RecyclerView) rootView.findViewById(R.id.hlv_pages);
		
		linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		listView.setLayoutManager(linearLayoutManager);
		
		// Video and picture buttons start hidden; setVideoShow and setPicShow reveal them.
		video.setVisibility(View.GONE);
		pic.setVisibility(View.GONE);
		
		mAdapter = new ControlAdapter2(mContext);
		mAdapter.setCurColor("#4a6345");
		listView.setAdapter(mAdapter);
		// Default mapping passes the strip position through unchanged; ControlPPTView replaces it
		// with a 1-based mapping.
		mAdapter.setOnItemClickListener(new ControlAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if(null != listener){
					listener.onIndex(position);
				}
			}
		});
		
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onSend();
				}
			}
		});
		video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onVideo();
				}
			}
		});
		pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onPic();
				}
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onNext();
				}
			}
		});
		last.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onLast();
				}
			}
		});
		// Vibrates for 100 ms on press only and returns false, so the event still reaches the
		// click listener that sends onNext.
		next.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					mVibrator.vibrate( 100);
				}
				return false;
			}
		});
		
		// Same press feedback for the previous-page button.
		last.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					mVibrator.vibrate( 100);
				}
				return false;
			}
		});
	}
	
	public void setPages(int pages) {
		Log.d(TAG, "setPages: size="+pages);
		// A negative count is treated as 0, giving an empty strip.
		int size = (pages < 0) ? 0 : pages;
		mAdapter.setSize(size);
	}
	
	public void setIndex(int index) {
		Log.d(TAG, "setIndex: index="+index);
		// Clamps to the last item; with an empty adapter this gives -1 and the method returns
		// without touching the adapter or the scroll.
		if(index > (mAdapter.getItemCount() - 1)) {
			index = mAdapter.getItemCount() - 1;
		}
		if (index == -1) {
			return;
		}
		mAdapter.setCurIndex(index);
		
		try {
			// The visible range is only logged; the scroll below does not depend on it.
			int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();//获取第一个可见view的位置
	        int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();//获取最后一个可见view的位置
	        Log.d(TAG, "setIndex: firstPosition="+firstPosition+" lastPosition="+lastPosition);
	        
			int cur = index;
			// Places the selected item's start at half the display width minus a scaled 50,
			// roughly centring it; e.g. a 1080-wide display and a scaled 50 of 60 gives 540 - 60 =
			// 480.
			int offSet = DensityUtil.getDisplayMetricsWidth(mContext )/2- DensityUtil.getScaleW(mContext, 50);
			linearLayoutManager.scrollToPositionWithOffset(cur, offSet);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void resetViewSize() {
		// The casts require each button's parent in view_control to be a RelativeLayout. All sizes
		// go through getScaleH, so they scale with the screen height.
		LayoutParams lp = (LayoutParams) next.getLayoutParams();
		lp.width = DensityUtil.getScaleH(mContext, 240);
		lp.height = DensityUtil.getScaleH(mContext, 248);
		lp.topMargin =DensityUtil.getScaleH(mContext, 40);
		next.setLayoutParams(lp);
		LayoutParams lp1 = (LayoutParams) last.getLayoutParams();
		lp1.width = DensityUtil.getScaleH(mContext, 140);
		lp1.height = DensityUtil.getScaleH(mContext, 148);
		lp1.topMargin =DensityUtil.getScaleH(mContext, 40);
		last.setLayoutParams(lp1);
		
		LayoutParams lp2 = (LayoutParams) send.getLayoutParams();
		lp2.width = DensityUtil.getScaleH(mContext, 176);
		lp2.height = DensityUtil.getScaleH(mContext, 86);
		lp2.topMargin =DensityUtil.getScaleH(mContext, 30);
		send.setLayoutParams(lp2);
		LayoutParams lp3 = (LayoutParams) video.getLayoutParams();
		lp3.width = DensityUtil.getScaleH(mContext, 176);
		lp3.height = DensityUtil.getScaleH(mContext, 86);
		lp3.topMargin =DensityUtil.getScaleH(mContext, 10);
		video.setLayoutParams(lp3);
		LayoutParams lp4 = (LayoutParams) pic.getLayoutParams();
		lp4.width = DensityUtil.getScaleH(mContext, 176);
		lp4.height = DensityUtil.getScaleH(mContext, 86);
		lp4.topMargin =DensityUtil.getScaleH(mContext, 10);
		pic.setLayoutParams(lp4);
		
		LayoutParams mLp = (LayoutParams) listView.getLayoutParams();
		mLp.height = DensityUtil.getScaleH(mContext, 100);
		listView.setLayoutParams(mLp);
	}
	
	/**
	 * Called once during construction, after initView and before resetViewSize; subclasses restyle
	 * buttons and the adapter here.
	 */
	public abstract void setView();
	
	public void setPicShow(boolean b) {
		if (b) {
			pic.setVisibility(View.VISIBLE);

		} else {
			pic.setVisibility(View.GONE);

		}
	}
	
	public void setVideoShow(boolean b) {
		if (b) {
			video.setVisibility(View.VISIBLE);
		} else {
			video.setVisibility(View.GONE);

		}
	}
	
	public void notifyDataSetChanged() {
		if(null != mAdapter){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * One callback per control; onIndex gets the strip position as mapped by whichever item
	 * listener is active.
	 */
	public interface OnControlListener{
		void onSend();
		void onVideo();
		void onPic();
		void onNext();
		void onLast();
		void onIndex(int index);
	}
}
