/*
 * Lets the user pick up to six images, shows compressed copies of them in a grid, and sends them
 * to the connected receiver. The gallery result feeds two parallel lists: original paths and
 * compressed paths, kept at matching indexes. The preview screen hands back an index to drop from
 * both lists. Sending streams the compressed files through UploadService when a big-file port is
 * known; otherwise a background thread Base64-encodes each image and hands a Gson command to
 * UploadImgService, whose outcome returns as an EventUpLoad. The visibility of the progress view
 * doubles as the "upload running" flag read by back press and the event handler.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cylalix.eschoolbag.service.CommandProtocol;
import com.cylalix.eschoolbag.service.model.CommandData;
import com.cylalix.eschoolbag.service.model.command.SendImageDatas;
import com.cylalix.eschoolbag.service.uploadservice.UploadService;
import com.cylalix.eschoolbag.teachercontroller.GlobalApplication;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.adapter.TakePhotoAdapter;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventUpLoad;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.imgutils.UploadImgService;
import com.cylalix.eschoolbag.teachercontroller.media.CompressImage;
import com.cylalix.eschoolbag.teachercontroller.media.CustomGalleryActivity;
import com.cylalix.eschoolbag.teachercontroller.media.ImageFile;
import com.cylalix.eschoolbag.teachercontroller.util.BitmapUtil;
import com.cylalix.eschoolbag.teachercontroller.util.ButtonClickutil;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;
import com.cylalix.eschoolbag.teachercontroller.util.FileUtil;
import com.cylalix.eschoolbag.teachercontroller.util.SPUtil;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private GridView mShowGridView;
    private TakePhotoAdapter mPicAdapter;
    private Button mUploadPic;
    private RelativeLayout mParent;
    /**
     * Request code for the gallery; the preview screen uses the literal 200 instead.
     */
    private int PHOTO_REQ = 1;
    /**
     * Maximum number of images across all picks; later picks ask the gallery only for what is
     * left.
     */
    private int limit = 6;
    /**
     * Original paths as returned by the gallery, index-aligned with picListDeal.
     */
    private List<String> picListSource = new ArrayList<String>();
    /**
     * Compressed-copy paths, the list the adapter shows and the upload sends; entry i belongs to
     * picListSource entry i.
     */
    private List<String> picListDeal = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic);
        setPcControledNeedFinish(false);
    }

    /**
     * Derives the compressed-copy path for one original and appends it; callers must add originals
     * to picListSource in the same order so the two lists stay aligned.
     */
    private void addDealPath(String one_path) {
        log("initData one_path=" + one_path);
        new ImageFile(one_path);
        String absolutePath = CompressImage.newImagesPath(one_path);
        log("initData absolutePath=" + absolutePath);
        picListDeal.add(absolutePath);
    }

    @Override
    protected void initParams() {
        // Opens the gallery only when no image is held yet; the picked paths arrive in
        // onActivityResult.
        if (picListSource == null || picListSource.isEmpty()) {
            CustomGalleryActivity.launchForResult(mInstance, limit, PHOTO_REQ);
        }
    }

    @Override
    protected void initView() {
        mParent = (RelativeLayout) findViewById(R.id.show_pic_root);
        progress_upload=(LinearLayout) findViewById(R.id.progress_upload);
        View view = findViewById(R.id.show_pic_top);
        mBack = (LinearLayout) view.findViewById(R.id.left_back);
        TextView centerTitleTxt = (TextView) view.findViewById(R.id.center_title);
        centerTitleTxt.setText("确认拍照");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        main_upload=(TextView)findViewById(R.id.main_upload);
        main_upload.setText("正在上传图片...");
        progress_upload.setVisibility(View.GONE);
        mShowGridView = (GridView) findViewById(R.id.show_pic_gv);
        mShowGridView.setSelector(android.R.color.transparent);
        mPicAdapter = new TakePhotoAdapter(this, picListDeal);
        mShowGridView.setAdapter(mPicAdapter);
        mUploadPic = (Button) findViewById(R.id.uploadPic);
        mUploadPic.setText("发送");
        mUploadPic.setClickable(true);
        mUploadPic.setOnClickListener(this);

        mShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell after the last image and reopens
                // the gallery for the remaining slots, e.g. with 2 images held it asks for 6 - 2 =
                // 4.
                if (position == picListDeal.size()) {
                    CustomGalleryActivity.launchForResult(mInstance, limit - picListSource.size(), PHOTO_REQ);
                } else if (!noDoubleClick()) {
                    Intent mIntent = new Intent(TakePhotoActivity.this, PreviewPhotoActivity.class);
                    String path = (String) mPicAdapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("path", path);
                    mBundle.putInt("position", position);
                    mIntent.putExtras(mBundle);

                    // The preview is expected to return an "index" extra, handled under request
                    // code 200.
                    startActivityForResult(mIntent, 200);
                }
            }
        });
    }

    @Override
    protected void resetViewSize() {
        RelativeLayout.LayoutParams mShowGridViewLayoutParams = (RelativeLayout.LayoutParams) mShowGridView.getLayoutParams();
        // Sizes are given for a 540-wide design and scaled by DensityUtil to the real screen.
        mShowGridViewLayoutParams.width = DensityUtil.getScaleW(mInstance, 540);
        mShowGridViewLayoutParams.topMargin = DensityUtil.getScaleW(mInstance, 20);
        mShowGridView.setLayoutParams(mShowGridViewLayoutParams);

        mShowGridView.setHorizontalSpacing(DensityUtil.getScaleW(mInstance, 20));
        mShowGridView.setVerticalSpacing(DensityUtil.getScaleW(mInstance, 20));
    }

    long lastClick = 0;

    /**
     * Returns false and records the time when more than 1000 ms have passed since the last
     * accepted click, else true; e.g. lastClick 5000, now 5800 gives true (ignore), now 6100 gives
     * false and lastClick becomes 6100. Grid taps and button clicks share the one timestamp.
     */
    public boolean noDoubleClick() {
        boolean isClick;
        if (System.currentTimeMillis() - lastClick > 1000) {
            isClick = false;
            lastClick = System.currentTimeMillis();

        } else {
            isClick = true;
        }
        return isClick;
    }

    @Override
    public void onClick(View v) {
        if (noDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.uploadPic:
                // Second, independent double-click check from ButtonClickutil, applied on top of
                // noDoubleClick.
                boolean fastDoubleClick = ButtonClickutil.isFastDoubleClick();
                if (!fastDoubleClick) {
                    final int size = picListDeal.size();
                    if (size == 0) {
                        toast("至少选择一张图片再进行上传~");
                    } else {
                    	// Showing the progress view marks the upload as running, which changes
                    	// what back press and onEventMainThread do.
                    	progress_upload.setVisibility(View.VISIBLE);
                    	int port = 0;
						try {
							// If this lookup throws, port stays 0 and the Base64 fallback below is
							// used.
							port = TeacherControlData.getData().getBigFileListenPort().getMultiBigFileListenPort();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(port != 0) {
							// Stops any earlier service before it is replaced, so two uploads do
							// not run at once.
							if (uploadService != null) {
								uploadService.stopUpload();
							}
							uploadService = new UploadService(GlobalApplication.ip, TeacherControlData.getData().getBigFileListenPort().getMultiBigFileListenPort());
							uploadService.setOnUploadListener(new UploadService.OnUploadListener() {
								
								@Override
								public void onSuccess() {
									 // On success the service is stopped and cleared, then after
									 // 1500 ms the progress view is hidden and the screen closes.
									 main_upload.setText("上传成功");
									 if (uploadService != null) {
										 uploadService.stopUpload();
										 uploadService = null;
								     }
									 mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											progress_upload.setVisibility(View.INVISIBLE);
											toast("上传成功");
											finish();
										}
									}, 1500);
									 
								}
								
								@Override
								public void onStart() {
									main_upload.setText("开始上传");
								}
								
								@Override
								public void onSendSuccess() {
									
								}
								
								@Override
								public void onResult(String result) {
									
								}
								
								@Override
								public void onProgress(int currentSize, int totalSize) {
									// The long literal makes the product 64-bit, so large byte
									// counts do not overflow int; e.g. 3,000,000 of 12,000,000
									// shows 25%.
									main_upload.setText("上传中..." + (currentSize*100L/totalSize) + "%");
								}
								
								@Override
								public void onError(String e) {
									// Shows the error text, releases the service, hides the
									// progress view so back press closes directly, and relabels
									// the button for a retry.
									main_upload.setText(e);
									if (uploadService != null) {
										 uploadService.stopUpload();
										 uploadService = null;
								     }
									progress_upload.setVisibility(View.INVISIBLE);
								    toast(e);
								    mUploadPic.setText("重新发送");
								    mUploadPic.setClickable(true);
								}
							});
							// Sends the compressed copies, not the originals.
							uploadService.setFilePaths(picListDeal);
							uploadService.startUpload();
						}else {
							// Decoding and encoding run off the main thread; the result goes back
							// through uploadHandler as message 1.
							new Thread() {
								@Override
								public void run() {

									ArrayList<String> imageDatas = new ArrayList<String>();
									for (int i = 0; i < size; i++) {
										String path = (String) mPicAdapter.getItem(i);
										if (!TextUtils.isEmpty(path)) {
											// Width and height 0 turn off subsampling, so each
											// image is decoded at full size before being
											// compressed at quality 60.
											Bitmap bitmap = deCodeBitmap(path, 0, 0);
											// Paths that are empty or fail to decode are skipped,
											// so the list can hold fewer entries than size.
											if (bitmap != null) {
												bytes = BitmapUtil.readBitmap2Bytes(bitmap, 60);
												String imageData = FileUtil.Image2Base64(bytes);
												imageDatas.add(imageData);
											}
										}
									}
									Message msg = new Message();
									msg.what = 1;
									msg.obj = imageDatas;
									uploadHandler.sendMessage(msg);
								}
							}.start();
						}
                    }
                }
            // Reached by falling through from the upload case; it does nothing.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick or preview leaves the lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_REQ) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    // The gallery may return a single "path", a "paths" array, or both; all are
                    // merged in that order.
                    String[] paths = data.getStringArrayExtra("paths");
                    List<String> tempPicListSource = new ArrayList<String>();
                    if (!TextUtils.isEmpty(path)) {
                        tempPicListSource.add(path);
                    }
                    if (null != paths && paths.length > 0) {
                        for (String tempPath : paths) {
                            tempPicListSource.add(tempPath);
                        }

                    }
                    // An empty pick closes the screen only when no images are held, since there
                    // would be nothing to show.
                    if (tempPicListSource.isEmpty()) {
                        if (picListSource.isEmpty()) {
                            finish();
                        }
                    } else {
                        for (String one_path : tempPicListSource) {
                            addDealPath(one_path);
                        }
                        picListSource.addAll(tempPicListSource);
                        mPicAdapter.notifyDataSetChanged();
                        mUploadPic.setText("发送");
                        mUploadPic.setClickable(true);
                    }
                }

            } else if (requestCode == 200) {
                // The index defaults to 0 if missing; the same index is removed from both lists to
                // keep them aligned, and the removed compressed path is kept as a File.
                int position = data.getIntExtra("index", 0);
                File removed = new File(picListDeal.remove(position));
                picListSource.remove(position);
                // The adapter is set again before notifying so the grid redraws from the shortened
                // list.
                mShowGridView.setAdapter(mPicAdapter);
                mPicAdapter.notifyDataSetChanged();

                File[] files = getUploadFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        // File.equals compares paths, so only a file whose path matches the
                        // removed compressed copy exactly is deleted.
                        if (files[i].equals(removed)) {
                            files[i].delete();
                        }
                    }
                }
                mUploadPic.setText("发送");
                mUploadPic.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped so it does not outlive the window, and the activity
        // is unregistered from EventBus.
        picListDeal.clear();
        if (commonHintDialog != null) {
            if (commonHintDialog.isShowing()) {
                commonHintDialog.dismiss();
            }
            commonHintDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid 100 ms after the screen returns, e.g. from the gallery or preview.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "onResume Runnable");
                if (mPicAdapter != null) {
                    mPicAdapter.notifyDataSetChanged();
                }

            }
        }, 100);
    }

    private byte[] byteArrays;
    private int degree;
    private int width;
    private int height;
    private byte[] data;
    /**
     * Message 0 closes the screen; onEventMainThread posts it 3000 ms after a finished upload, and
     * onSuccess uses its postDelayed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                finish();
            }
        }
    };

    public void uploadimg(Bitmap croppedImageView) {
        if (croppedImageView != null) {
            // Compresses at quality 60 and passes the raw bytes to UploadImgService under
            // "imageData".
            bytes = BitmapUtil.readBitmap2Bytes(croppedImageView, 60);
            Log.i("test", "upload..." + "   " + bytes.length);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putByteArray("imageData", bytes);
            intent.setClass(TakePhotoActivity.this, UploadImgService.class);
            intent.putExtras(bundle);
            TakePhotoActivity.this.startService(intent);
        }

        // Goes through onBackPressed, so while the progress view is visible a confirmation dialog
        // appears instead of closing.
        this.onBackPressed();
    }

    private Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Runs on the main thread with the Base64 strings from the encoding thread.
                ArrayList<String> imageDatas = (ArrayList<String>) msg.obj;

                mUploadPic.setClickable(false);
                Log.d("test", "start upload ready...");
                // Wraps the images in SendImageDatas inside an UploadImage CommandData and
                // serializes it to JSON with Gson.
                final String command = (new Gson()).toJson(new CommandData(CommandProtocol.UploadImage, new SendImageDatas(imageDatas)));
                Log.d("test", "old......" + command);

                byte[] datas = command.getBytes();
                Log.d("test", command);

                // The full command is stored in shared preferences under "command"; the service
                // intent carries its encoded length in bytes.
                SPUtil.setParam(TakePhotoActivity.this, "command", command);
                Intent intent = new Intent();

                intent.putExtra("command", TakePhotoActivity.this.path);
                intent.putExtra("length", datas.length);
                intent.setClass(TakePhotoActivity.this, UploadImgService.class);
                TakePhotoActivity.this.startService(intent);

                Log.i("test", "start ready  over...");
                // The button stays disabled until an EventUpLoad re-enables it.
                mUploadPic.setClickable(false);
                isUpdateFinish = false;
            }
        }
    };
    private TextView main_upload;
    private byte[] bytes;
    private String path;

    private CommonHintDialog commonHintDialog;
    private boolean isUpdateFinish = false;
    private LinearLayout progress_upload;
    private UploadService uploadService;
    
    /**
     * The dialog is built once and reused; confirming stops any UploadService and closes,
     * cancelling only dismisses it.
     */
    private void showHintDialog() {
        if (commonHintDialog == null) {
            commonHintDialog = new CommonHintDialog(mInstance);
            commonHintDialog.setMessage("正在上传图片，是否继续退出，退出后上传任务将在后台进行。");
            commonHintDialog.setCancleButton("等待上传");
            commonHintDialog.setConfirmButton("继续退出");
            commonHintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
                @Override
                public void onConfirm() {
                    commonHintDialog.dismiss();
                    if (uploadService != null) {
						uploadService.stopUpload();
						uploadService = null;
					}
                    finish();
                }

                @Override
                public void onCancle() {
                    commonHintDialog.dismiss();
                }

            });
        }
        commonHintDialog.show();
    }

    @Override
    public void onBackPressed() {
        // A visible progress view means an upload is running, so the user is asked before leaving.
        if (progress_upload.getVisibility() == View.VISIBLE) {
            showHintDialog();
        } else {
            finish();
        }
    }

    /**
     * 利用BitmapFactory.Options来缩放图片
     */
    public Bitmap deCodeBitmap(String filePath, int width, int height) {
        // 获得图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 这里 设置成true，仅仅解码边 而不申请实际的内存空间
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(filePath, options);
        // 设置缩放因子
        options.inSampleSize = deCodeSampleSize(options, width, height);
        // 设置成false，真正解码图片
        options.inJustDecodeBounds = false;
        // The bitmap is read back at once, so the caller receives an ordinary reference, or null
        // when the file cannot be decoded.
        SoftReference<Bitmap> mSoftReference = new SoftReference<Bitmap>(BitmapFactory.decodeFile(filePath, options));
        Bitmap bitmap = mSoftReference.get();
        return bitmap;
    }

    /**
     * 设置图片的缩放因子
     */
    public int deCodeSampleSize(BitmapFactory.Options options, int width, int height) {
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int inSampleSize = 1;
        // Subsamples only when both targets are positive and the image is larger in both
        // dimensions; e.g. 4000x3000 into 1000x1000 gives ratios 4 and 3, so 4. Zero targets
        // always give 1.
        if (width > 0 && height > 0 && outWidth > width && outHeight > height) {
            int widthSize = Math.round((float) outWidth / (float) width);
            int heightSize = Math.round((float) outHeight / (float) height);
            inSampleSize = Math.max(widthSize, heightSize);
        }
        return inSampleSize;
    }

    public File[] getUploadFiles() {
        // Directory holding the compressed copies checked when an image is removed.
        String dirPath = Environment.getExternalStorageDirectory() + "/teach_controller/data/outclass/";
        File[] files = null;
        if (!dirPath.isEmpty()) {
            File file = new File(dirPath);
            // listFiles returns null when the path is not a directory, which the caller checks.
            files = file.listFiles();
        }
        return files;
    }

    /**
     * EventBus runs this handler on the main thread by its method name. A finished event closes
     * the screen 3 s later only while the progress view is visible; a failed event hides the
     * progress view and allows a retry.
     */
    public void onEventMainThread(EventUpLoad eventUpLoad) {
        if (eventUpLoad != null && eventUpLoad.isFinish && (progress_upload.getVisibility() == View.VISIBLE)) {
            Log.d(TAG, "onEventMainThread: isFinish=" + eventUpLoad.isFinish);
            mHandler.sendEmptyMessageDelayed(0, 3000);
            mUploadPic.setClickable(true);
        } else if ((eventUpLoad != null) && !eventUpLoad.isFinish) {
        	
        	progress_upload.setVisibility(View.GONE);
        	
            toast("上传失败，请重新上传");
            mUploadPic.setClickable(true);
        }
    }

    /**
     * Copies a file in 1444-byte chunks; a missing source does nothing, and any exception is
     * printed rather than thrown.
     */
    public void copyFile(String oldPath, String newPath) {
        int bytesum = 0;
        int byteread = 0;
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                // Nested finally blocks close the output and then the input stream even when a
                // read or write fails.
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            // Running total of bytes copied, printed after each chunk.
                            bytesum += byteread; // 字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
