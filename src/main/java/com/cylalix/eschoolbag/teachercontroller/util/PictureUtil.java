/*
 * Saves a bitmap to a file, compresses it into a byte array, and scales it by a factor. The
 * byte-array conversion recycles its input, so the caller must not draw or reuse that bitmap
 * afterwards.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tyedu.analytics.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {
	private static final String Tag ="PictureUtil" ;
	/**
	 * Shared by every call. Its scale is set on each zoomBitmap call to that call's multiple.
	 */
	static Matrix matrix = null;
	
	//将bitmap压缩后保存到文件
	public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String PATH, String fileName, int quality){
		
		  boolean isCompress=false;
		  File file=new File(PATH);    
		  if(!file.exists()){
		   // mkdir creates only the last directory level, so if a parent is missing the folder
		   // stays absent, createNewFile throws and the method returns false.
		   file.mkdir();
		  }
		  File fileImg=new File(file, fileName); 
		  try {
		   fileImg.createNewFile();
		   FileOutputStream fos;
		   fos = new FileOutputStream(fileImg);
		   if (fos != null) {
		    try {
		     bitmap.compress(format, quality, fos);
		     fos.flush();
		    } finally {
		     fos.close();
		    }

		   }
		   // Set only when creating, writing and closing the file raised no IOException.
		   isCompress = true;
		  } catch (FileNotFoundException e) {	 
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
	      return isCompress;

	}
	

	/**
	 * 将图片转化成byte数组，转换后原图会被回收
	 * @param quality 目标图片清晰度
     * @param format Bitmap 保存的格式，JPEG，PNG等格式
	 */
	public static byte[] convertBitmapToByteArray (Bitmap bitmap,int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();   
        bitmap.compress(format, quality, baos);      //按指定清晰度压缩到输出流
        // The compressed bytes are already in the stream, so recycling here does not affect the
        // returned data.
        bitmap.recycle();
        byte[] data = baos.toByteArray();           // 将输出流转换成字节数组
        if(null == data){
            Debug.d( Tag, "baos.toByteArray()==null ");
            data = null;
        }
        return data;
    }

	/* 
	 * 按multiple倍数缩放图片，缩放矩阵只在首次调用时创建
	 * */
	public static Bitmap zoomBitmap(Bitmap tmpMap, float multiple) {
		Bitmap bmp;
		if(matrix == null){
			matrix = new Matrix();
		}
		matrix.setScale(multiple, multiple);
		// Scales about the origin: an 800 by 600 bitmap with multiple 0.5 becomes 400 by 300; the
		// true flag turns on filtering while scaling.
		bmp = Bitmap.createBitmap(tmpMap, 0, 0, tmpMap.getWidth(), tmpMap.getHeight(), matrix, true);
		return bmp;
	}	
}
