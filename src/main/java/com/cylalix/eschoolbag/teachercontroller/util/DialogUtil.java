/*
 * Shows alert, progress and authorization dialogs through static methods. The alert and progress
 * dialogs share one static slot that each show method overwrites and DismissDialog cancels, so
 * only the most recently shown one can be closed from here; the authorization dialog has its own
 * static slot.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.dialog.MutualHintDialog;

public class DialogUtil {
	
	static Dialog  mAlertDialog;

	public static Dialog getInstance(Context mContext){
		// This local shadows the static slot, so the dialog returned here is not tracked or
		// cancelled by DismissDialog.
		Dialog mAlertDialog = new Dialog(mContext);
        return mAlertDialog;
	}
	
	
	
	onButtonListener mButtonListener;
	public static void showAlertDialog(final Context mContext, int title,
			String content, final onButtonListener mButtonListener) {
		// Cancelling the previous dialog first keeps a new confirm dialog from stacking over an
		// earlier one.
		DismissDialog();
		mAlertDialog = new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(content)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (null != mButtonListener) {
									mButtonListener.onPositiveButtonClick();
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (null != mButtonListener) {
									mButtonListener.onNegativeButtonClick();
								}
							}
						}).create();
		
		// Not cancelable, so the back key and outside touches do not close it; the listener hears
		// only through the two buttons.
		mAlertDialog.setCancelable(false);
		if(mAlertDialog != null){
			mAlertDialog.show();
		}
	}

	
	public static void showProgressDialog(Context mContext, int title,
			String content){
		LayoutInflater mInflater = LayoutInflater.from(mContext);
	    View view = mInflater.inflate(R.layout.progressbar, null);
	    
	    mAlertDialog = new AlertDialog.Builder(mContext)
		.setView(view)
		.setTitle(title)
		.setMessage(content)
		.create();
		
		if(mAlertDialog != null){
			mAlertDialog.show();
		}
	}
	
	public static void showAlertDialog(Context mContext, int title,
			int content) {
		mAlertDialog = new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(content)
				.create();
		mAlertDialog.show();
	}

	public static void DismissDialog() {
		if (null != mAlertDialog) {
			// The slot is not cleared, so later calls cancel the same dialog again until a show
			// method replaces it.
			mAlertDialog.cancel();
		}
	}

	/**
	 * 回调接口
	 */
	public interface onButtonListener {
		   void onPositiveButtonClick();
		   void onNegativeButtonClick();
	}

	public static MutualHintDialog mutualHintDialog = null;
	public static void showAuthorizedDialog(Context context) {
		if (mutualHintDialog != null) {
			mutualHintDialog.dismiss();
		}
		// The old dialog is dismissed first, and the OK handler dismisses whatever instance the
		// static field holds at the moment of the click.
		mutualHintDialog = new MutualHintDialog(context, true);
		mutualHintDialog.getWindow().setType(2003);
		mutualHintDialog.setMessage(" 互动课堂没有授权不能进行该操作  ");
		mutualHintDialog.show();
		mutualHintDialog.setOkOnclickListener(new MutualHintDialog.OkOnclickListener() {
			@Override
			public void confirm() {
				mutualHintDialog.dismiss();
			}
		});
	}
	
}
