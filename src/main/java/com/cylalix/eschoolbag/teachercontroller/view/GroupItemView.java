/*
 * Shows one group's score card: a label built from its position, a score counter with add and
 * minus buttons, and a delete button revealed by slide animations. The score is kept locally in
 * score, and each change is written to the text and reported through OnDeleteListener with the
 * group position and the new total. The upper limit is chosen once in the constructor from the
 * connected PC version. The show and hide animation methods switch the card between score editing
 * and delete mode.
 */
package com.cylalix.eschoolbag.teachercontroller.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.globle.NewVersion;

public class GroupItemView extends RelativeLayout {

	private String groupName = null;
	/**
	 * Starts from the constructor value, which is not checked against maxScore; a start above the
	 * limit can only go down.
	 */
	private int score = 0;
	private int maxScore = 99;
	private TextView mGroupName;
	private TextView mGroupScore;
	private ImageButton mDelete;
	private ImageButton mAddSocre, mMinusSocre;
	private View llGroup;
	private View view;
	/**
	 * Zero-based group index passed back in every callback and shown as index + 1 in the label.
	 */
	private int position;
	/**
	 * One reusable toast, so repeated limit messages replace each other instead of queuing.
	 */
	private Toast mToast;

	Context mContext;

	/**
	 * Receives delete and score changes; while null, add, minus and delete taps do nothing.
	 */
	private OnDeleteListener deleteListener;

	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * All callbacks get the zero-based position; the score callbacks also get the total after the
	 * change.
	 */
	public interface OnDeleteListener{
		void dleteItem(int i);
		void addScore(int i,int score);
		void decreaseScore(int i,int score);
	}

	public GroupItemView(Context context, int positon, String name, int value) {
		super(context);
		mContext = context;
		position = positon;
		groupName = name;
		score = value;
		// 旧版 PC 端只支持到 10 分
		if(NewVersion.pcVersion < 2100) {
			maxScore = 10;
		}else {
			// Versions from 2100 up allow scores up to 99.
			maxScore = 99;
		}
		
		init(context);
	}

	private void init(Context context) {
		Log.i("eee", "groupItemView...init");
		view = inflate(context, R.layout.new_layout_group_item_view, null);

		llGroup = view.findViewById(R.id.ll_group);
		mAddSocre = (ImageButton) view.findViewById(R.id.group_add_score);
		mMinusSocre = (ImageButton) view.findViewById(R.id.group_minus_score);
		mGroupName = (TextView) view.findViewById(R.id.group_name);
		mGroupScore = (TextView) view.findViewById(R.id.group_score);
		mDelete = (ImageButton) view.findViewById(R.id.group_delete);

		// Greys the score when it reads exactly 0 and uses the highlight color otherwise; it is
		// registered before the initial setText below, so the starting score is coloured too.
		mGroupScore.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().equals("0")) {
					mGroupScore.setTextColor(getResources().getColor(R.color.color_B3C0CE));
				} else {
					mGroupScore.setTextColor(getResources().getColor(R.color.yellow_text_color));
				}
			}
		});

		mAddSocre
		.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("eee","点击事件触发");
				if (deleteListener != null) {
					// Example with maxScore 10: scores 0 to 9 step up and are reported; at 10 the
					// tap only shows the limit toast.
					if(score < maxScore){
						score = score + 1;
						mGroupScore.setText(score + "");
						deleteListener.addScore(position,score);
					}else{
						showToast("最多只能加到"+maxScore+"分!");
					}
				}
			}
		});
		mMinusSocre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at 0, so the score never goes negative and a tap at 0 sends no callback.
				if (deleteListener != null && score > 0) {
					score = score - 1;
					mGroupScore.setText(score + "");
					deleteListener.decreaseScore(position,score);
				}
			}
		});

		mDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("eee", "groupItemView...deleteListener ");
				if (deleteListener != null) {
					Log.d("222", "删除自己这个item = :" + position);
					deleteListener.dleteItem(position);
				}
			}
		});
		mGroupScore.setText(score + "");
		// Position 0 shows as group 1.
		mGroupName.setText("第" + (position + 1) + "组");
		mGroupName.getPaint().setFakeBoldText(true);
		addView(view);
	}
	
	
	/**
	 * Fades the delete button in over 200 ms, then slides the row 120 pixels right over another
	 * 200 ms, about 400 ms in all. The score buttons hide at once, and the delete button is made
	 * VISIBLE when the set ends.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void showDeleteAnim(){
		
		AnimatorSet mAnimatorSet = new AnimatorSet();
		ObjectAnimator objectAnimator  = ObjectAnimator.ofFloat(llGroup, View.TRANSLATION_X,0,120);
		objectAnimator.setDuration(200);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		
		
		// 出现删除按钮 
		ObjectAnimator mObjectAnimator = new ObjectAnimator();
		ObjectAnimator deleteBtnAnimator  = ObjectAnimator.ofFloat(mDelete, View.ALPHA,0,1);
		deleteBtnAnimator.setDuration(200);
		deleteBtnAnimator.setInterpolator(new AccelerateInterpolator());
		mAnimatorSet.playSequentially(deleteBtnAnimator, objectAnimator);
		mAnimatorSet.start();
		mAnimatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				mDelete.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
				
			}
		});
		mAddSocre.setVisibility(View.INVISIBLE);
		mMinusSocre.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * Runs the same fade-then-slide sequence as showDeleteAnim but sets the delete button
	 * INVISIBLE first and adds no end listener, so the row shifts and the score buttons hide while
	 * the delete button stays invisible.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void showOtherDelete(){
		
		AnimatorSet mAnimatorSet = new AnimatorSet();
		ObjectAnimator objectAnimator  = ObjectAnimator.ofFloat(llGroup, View.TRANSLATION_X,0,120);
		
		objectAnimator.setDuration(200);
		
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		
		mDelete.setVisibility(View.INVISIBLE);
		
		// 出现删除按钮 
		ObjectAnimator mObjectAnimator = new ObjectAnimator();
		ObjectAnimator deleteBtnAnimator  = ObjectAnimator.ofFloat(mDelete, View.ALPHA,0,1);
		
		deleteBtnAnimator.setDuration(200);
		
		deleteBtnAnimator.setInterpolator(new AccelerateInterpolator());
		
		mAnimatorSet.playSequentially(deleteBtnAnimator, objectAnimator);
		
		mAnimatorSet.start();

		mAddSocre.setVisibility(View.INVISIBLE);
		mMinusSocre.setVisibility(View.INVISIBLE);
		
	}
	
	
	
	/**
	 * Leaves delete mode: the delete button goes INVISIBLE at once, its 200 ms fade runs, then the
	 * row slides from 120 back to 0, and the score buttons return immediately. The slide always
	 * starts from 120, whatever the current offset.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void hideDeleteAnim(){
		
		AnimatorSet mAnimatorSet = new AnimatorSet();
		ObjectAnimator objectAnimator  = ObjectAnimator.ofFloat(llGroup, View.TRANSLATION_X,120,0);
		objectAnimator.setDuration(200);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		
		
		// 隐藏删除按钮 
		ObjectAnimator mObjectAnimator = new ObjectAnimator();
		ObjectAnimator deleteBtnAnimator  = ObjectAnimator.ofFloat(mDelete, View.ALPHA,1,0);
		deleteBtnAnimator.setDuration(200);
		deleteBtnAnimator.setInterpolator(new AccelerateInterpolator());
		
		mDelete.setVisibility(View.INVISIBLE);
		
		mAnimatorSet.playSequentially(deleteBtnAnimator, objectAnimator);
		mAnimatorSet.start();
		
		
		mAddSocre.setVisibility(View.VISIBLE);
		mMinusSocre.setVisibility(View.VISIBLE);
		
	}

	/**
	 * When a toast already exists, its text and duration are updated before it is shown again.
	 */
	public void showToast(String ex) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, ex, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(ex);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
}
