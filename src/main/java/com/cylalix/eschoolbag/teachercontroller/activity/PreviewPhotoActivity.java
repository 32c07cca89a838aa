/*
 * Shows one image file in a zoomable PhotoView, with a back control and a delete control that
 * reports the image's position to the caller. onCreate reads the path and position from the
 * launching Intent's extras and decodes the file into bitmap. onDestroy recycles that bitmap.
 * Delete returns RESULT_OK with the position under the key index, and the caller does the actual
 * removal.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.util.BitmapByArrayUtil;

import uk.co.senab.photoview.PhotoView;

public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener {
	private PhotoView mCropImageView;
	private Bitmap bitmap;
	private LinearLayout back;
	private ImageView delete;

	private int position;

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
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photo);
		 
		mCropImageView = (PhotoView)findViewById(R.id.preview_pic);
		
		View view = findViewById(R.id.preview_top);
		back = (LinearLayout) view.findViewById(R.id.left_back);
		delete = (ImageView) view.findViewById(R.id.iv_delete);
		TextView titleView = (TextView) view.findViewById(R.id.center_title);
		titleView.setText("大图浏览");

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras bundle must be present; getInt gives 0 when position is absent.
		String path = bundle.getString("path");
		position = bundle.getInt("position");

		// Passing 0 for both display sizes makes deCodeSampleSize return 1, so the file is decoded
		// at full resolution.
		bitmap = deCodeBitmap(path, 0, 0);
		// decodeFile returns null for a missing or undecodable file, and the view is then left
		// empty.
		if (bitmap != null) {
			mCropImageView.setImageBitmap(bitmap);

		}
		
		back.setOnClickListener(this);
		delete.setOnClickListener(this);
		
		mCropImageView.setOnClickListener(this);
	}

	/**
	 * Falls back to the icon drawable when the array is null.
	 */
	public Bitmap bytesToBitmap(byte[] imageArray) {

		Bitmap bitmap;
		if (imageArray != null) {
			bitmap = BitmapByArrayUtil.byteToBitmap(imageArray);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		}

		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// Recycled on destroy so the pixel memory is freed without waiting for garbage
			// collection.
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_back) { // 返回
			finish();
		} else if (id == R.id.iv_delete) { // 删除
			Intent mIntent = new Intent();
			mIntent.putExtra("index", position);
			// 设置结果，并进行传送
			setResult(RESULT_OK, mIntent);
			finish();
		} else if (id == R.id.preview_pic) { // 照片
		}
	}
	
	public  Bitmap deCodeBitmap(String path, int displayWidth,
			int displayHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels; the second
		// decode applies the computed inSampleSize.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);// 只读取图片尺寸
		options.inSampleSize = deCodeSampleSize(options, displayWidth,
				displayHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	public  int deCodeSampleSize(BitmapFactory.Options options, int displayWidth,
			int displayHeight) {
		int inWidth = options.outWidth;
		int inHeight = options.outHeight;
		int sampleSize = 1;
		// Downsamples only when both image sides exceed the target: 4000x3000 for 1000x1000 gives
		// round(4.0)=4 and round(3.0)=3, so sampleSize is 4.
		if (displayWidth > 0 && displayHeight > 0
				&& inWidth > displayWidth && inHeight > displayHeight) {
			int w = Math.round((float) inWidth / (float) displayWidth);
			int h = Math.round((float) inHeight / (float) displayHeight);
			sampleSize = Math.max(w, h);
		}
		return sampleSize;
	}

}
