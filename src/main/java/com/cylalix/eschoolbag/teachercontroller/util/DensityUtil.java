/*
 * Converts sizes between a 750 by 1338 design layout, density-independent units and pixels of the
 * current screen, reading display metrics from the given Context on each call. The scale helpers
 * map a design-sized value proportionally to the real screen width or height, while the dip and sp
 * helpers use the display's density and font scale.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tyedu.analytics.Debug;

public class DensityUtil {


    private static final String TAG="DensityUtil";

    // 按照设计稿设计的尺寸，对应代码里的图片的尺寸
   public static final int designW=750;
     // 按照设计稿设计的尺寸，对应代码里的图片的尺寸
   public static final int designH=1338;

	public static int getScaleW(Context context,int value){
		
		int w= getDisplayMetricsWidth(context);
        // Integer arithmetic truncates: on a 1080-pixel-wide screen a design value of 100 gives
        // 108000 / 750 = 144.
        int result = w * value / designW;

        Log.d(TAG, "getScaleW: value = " + value + " result= " + result);
        // A result below 1 (a value of 0, a negative value, or a tiny value on a narrow screen)
        // falls back to the unscaled value.
        if (result >= 1) {
            return result;
        }
        return value;
	}
	public static int getScaleH(Context context,int value){
		 int h=getDisplayMetricsHeight(context);
		 
        int result = h * value / designH;
        Log.d(TAG, "getScaleH: value = " + value + " result= " + result);
        if (result >= 1) {
            return result;
        }
        return value;
	}
	
	 /** 
     * 根据手机的分辨率从dp 的单位 转成为px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the cast rounds positive results to the nearest integer, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);  
    }  
  
    /**  
     * 根据手机的分辨率从px(像素)的单位 转成为dp  
     */  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }  
	
    //屏幕高度
    public static int getDisplayMetricsHeight(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return h_screen;
    }
    
    //屏幕宽度
    public static int getDisplayMetricsWidth(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return w_screen;
    }
    
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为sp 
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        Debug.d("getScaleX fontScale="+fontScale);
        return (int) (pxValue / fontScale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 sp 的单位 转成为px(像素) 
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static float getScaleFont(Context context, int pxValue) {

        int w= getDisplayMetricsWidth(context);

        // Example: width 1080 and pxValue 30 give 1.44 * 30 = 43.2, truncated to 43; at a scaled
        // density of 3, px2sp then returns (int)(14.33 + 0.5) = 14.
        int scaleValue = (int) ((w / (float)designW) * pxValue);

        float result = DensityUtil.px2sp(context, scaleValue);

        Log.d(TAG, "getScaleFont: pxValue="+pxValue+" scaleValue="+scaleValue+ " result="+result);

        return result;
    }
	
}
