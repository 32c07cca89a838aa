package com.cylalix.eschoolbag.teachercontroller.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tyedu.analytics.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/** 
 * 将图像转换成Bitmap
 * 使用SoftReference软引用*/
public class BitmapByArrayUtil{
	
	/*拍照图片byte转化，图片越大采样率越高*/
	public static Bitmap byteToBitmap(byte[] imgByte){
		Debug.d("拍照图片 = "+imgByte.length);
		// imgByte must not be null, since its length is read before decoding. Over 512 KiB the
		// sample size is 2 and over 1 MiB it is 4, so a 600 KiB photo is decoded at 2.
		int towSamle = 1;
		if(imgByte.length >512*1024){
			towSamle = 2;
		}
		if(imgByte.length >1024*1024){
			towSamle = 4;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = towSamle;		
		InputStream input = null;
		Bitmap bitmap = null;
		SoftReference<Bitmap> softRef = null;
		input = new ByteArrayInputStream(imgByte);
		softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(input, null, opts));
		// This strong reference is what keeps the bitmap alive. It is null if the bytes cannot be
		// decoded.
		bitmap = softRef.get();
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}  
}
