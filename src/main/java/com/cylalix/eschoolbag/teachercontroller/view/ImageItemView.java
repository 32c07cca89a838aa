/*
 * Renders one numbered picture tile from new_layout_photo_item and switches it between a normal
 * and a selected look. A tap first reports the tile's position to the OnImageItemClickListener,
 * then applies the selected style. clearItemClick restores the normal style, so a parent can
 * deselect the other tiles.
 */
package com.cylalix.eschoolbag.teachercontroller.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tyedu.analytics.Debug;
import com.cylalix.eschoolbag.service.model.EventBoardResource;
import com.cylalix.eschoolbag.teachercontroller.R;

public class ImageItemView extends FrameLayout {
	
	private RelativeLayout mPhotoImageLayout;
	private ImageView mPhotoImage;
	private TextView mPhotoImagePos;
	private TextView mPhotoImageSimpleName;
	/**
	 * Zero-based; the label shows position + 1, so position 0 reads 图片1.
	 */
	private int position;
	private EventBoardResource.DesignItemModel itemModel;
	private TextView tvDetail;
	private OnImageItemClickListener onImageItemClickListener;
	
	public void setOnImageItemClickListener(OnImageItemClickListener listener){
		this.onImageItemClickListener=listener;
	}
	
	public ImageItemView(Context context, int position, EventBoardResource.DesignItemModel  model) {
		super(context);
		this.position = position;
		this.itemModel = model;
		init(context);
	}

	private void init(Context context){
		
		View view = inflate(context, R.layout.new_layout_photo_item,null);
		
		mPhotoImageLayout = (RelativeLayout)view.findViewById(R.id.photo_image_layout);
		mPhotoImage = (ImageView)view.findViewById(R.id.photo_image);
		mPhotoImagePos = (TextView)view.findViewById(R.id.photo_image_pos);
		mPhotoImageSimpleName = (TextView)view.findViewById(R.id.photo_image_simle_name);
		
		mPhotoImagePos.setText("图片" + (position+1));

		mPhotoImageLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onImageItemClickListener!=null){
					// The listener runs before setItemClick, so if it clears every tile's style,
					// this tile still ends up selected.
					onImageItemClickListener.click(position);
				}

				Debug.d("item被点击了");
				setItemClick();
			}
		});

		addView(view);
		
	}
	
	//恢复未选中样式
	public void clearItemClick(){
		
		mPhotoImageLayout.setBackgroundResource(R.color.global_color);
		mPhotoImage.setImageResource(R.drawable.ic_lock_photo_normal);
		mPhotoImagePos.setTextColor(getResources().getColor(R.color.photo_text_color));
		
	}
	
	

	/**
	 * Selected style: view_bg background, pressed icon and white number text, the opposite of
	 * clearItemClick.
	 */
	public void setItemClick(){
		mPhotoImageLayout.setBackgroundResource(R.color.view_bg);
		mPhotoImage.setImageResource(R.drawable.ic_lock_photo_press);
		mPhotoImagePos.setTextColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Callback for a tile tap, carrying the zero-based position.
	 */
	public interface OnImageItemClickListener{
		public void click(int pos);//item 序号
	}
	
}
