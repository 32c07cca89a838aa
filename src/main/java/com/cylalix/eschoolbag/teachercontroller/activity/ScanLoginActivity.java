/*
 * QR-code login screen built on CaptureActivity. Each decoded result is passed to a ScanHandler,
 * but only while isScaned is false. The handler is created on the first decode, and its callbacks
 * either finish this screen or restart the camera preview for another scan. onDestroy closes the
 * handler before the superclass cleans up.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.os.Bundle;

import com.cylalix.eschoolbag.teachercontroller.handler.ScanHandler;
import com.zbar.lib.CaptureActivity;

public class ScanLoginActivity  extends CaptureActivity{
	

	private ScanHandler scanHandler;
	@Override
	protected void initParams() {
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void resetViewSize() {

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPcControledNeedFinish(false);
		setOffLineNeedFinish(false);
		tvTitle.setText("扫码连接课堂");
	}

	@Override
	public void onDestroy() {
		if (scanHandler != null) {
			scanHandler.close();
		}
		super.onDestroy();
	}


	@Override
	public void handleDecode(String rawResult) {
		super.handleDecode(rawResult);
		// isScaned is read after super.handleDecode has run, and results are skipped while it is
		// true.
		if(!isScaned){
			if(scanHandler==null){
				// Created on the first decode and reused for later ones.
				scanHandler = new ScanHandler(mInstance);
				scanHandler.setOnScanHandlerListener(new ScanHandler.OnScanHandlerListener() {
					@Override
					public void onFinish() {
						ScanLoginActivity.this.finish();
					}
					@Override
					public void onRestartPreview() {
						restartPreview();
					}
				});
			}
			scanHandler.handlerResult(rawResult);
		}
	}

}
