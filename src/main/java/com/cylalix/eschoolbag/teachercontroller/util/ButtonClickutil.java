/*
 * Detects taps that come too soon after the last accepted one, using a single static timestamp
 * that all three checks read and write, so a tap seen by one check shortens the window of the
 * others; each method returns true for a tap to ignore.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import com.tyedu.analytics.Debug;

/*
 *  防止快速点击按钮
 */
public class ButtonClickutil {
	
	/**
	 * Starts at 0, so the first check of any kind sees a huge gap and returns false.
	 */
	private static long lastBtnClickTime =0;
	
	public static boolean isFastDoubleClick() {
		long timeD = System.currentTimeMillis();
		long timeD2 = timeD - lastBtnClickTime;
		boolean flag = true;
		if (timeD2 > 0&& timeD2 < 300) {			
			flag = true;
		}else{
			flag = false;
			lastBtnClickTime = timeD;
			Debug.d("最后点击按钮时间"+lastBtnClickTime);
		}
		return flag;
		
	}
	
	
	public static boolean isFastDoubleClick2(){
		long currentTime = System.currentTimeMillis();
		Debug.d("当前系统时间"+currentTime);
		long difTime = currentTime-lastBtnClickTime;
		Debug.d("点击时间差"+difTime);
		// Set before the test, so taps 400 ms apart keep returning true because each one restarts
		// the 500 ms window.
		lastBtnClickTime = currentTime;
		if (difTime > 0 && difTime < 500) { 
					Debug.d("频繁点击按钮！！");
					return true;
				}
				Debug.d("最后点击按钮时间"+lastBtnClickTime);
				return false;
		
	}

	public static boolean isCameraOnClick() {
		long currentTime = System.currentTimeMillis();
		Debug.d("当前系统时间"+currentTime);
		long difTime = currentTime-lastBtnClickTime;
		Debug.d("点击时间差"+difTime);
		if (difTime > 0 && difTime < 2000) { 
					Debug.d("照相按钮频繁点击了");
					return true;
				}
				// Only an accepted tap moves the timestamp, so blocked taps never extend the 2000
				// ms window.
				lastBtnClickTime = currentTime;
				Debug.d("最后点击按钮时间"+lastBtnClickTime);
		return false;
	}
}
