/*
 * Shows one chat attachment (a file, video, voice clip or image), gets it onto local storage and
 * then opens it with a viewer that fits its type. onCreate reads the ChatMessage from the intent
 * and fills in name, size and icon. If the stored path already exists, it goes straight to
 * completion; small files start downloading at once; otherwise the user starts the download with
 * the button. A download looks up the IM message, chooses a target path from the type of its first
 * element, and fetches it through SDK callbacks that move the progress bar and end in
 * downloadComplete or downloadFail. downloadState is shared by onClick and those callbacks and
 * decides whether the button downloads or opens; chatMessage's path is rewritten along the way and
 * saved on completion.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.databinding.ActivityImChatFileBinding;
import net.cylalix.app.eyu.recast.data.Resources;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.utils.ChatMessageUtil;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.loacl.media.MediaUtils;
import net.cylalix.app.eyu.ui.loacl.media.audio.AudioRecordActivityV6;
import net.cylalix.app.eyu.ui.loacl.media.audio.Mp3Bean;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.resource_module.ResourcesDetailVideoFragment;
import net.cylalix.app.eyu.ui.work.WorkExtraUtil;
import net.cylalix.app.eyu.utils.FileUtil;

public class ImFileActivity extends BaseActivity implements View.OnClickListener, TbsReaderView.ReaderCallback {

    ActivityImChatFileBinding binding;
    ChatMessage chatMessage;

    /**
     * Passes the message as a Serializable extra under the key "ChatMessage", which onCreate reads
     * back, so the two keys must stay identical.
     */
    public static void open(Context context, ChatMessage chatMessage) {
        Intent intent = new Intent(context, ImFileActivity.class);
        intent.putExtra("ChatMessage", chatMessage);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_im_chat_file);

        // chatMessage must be set before initView, which reads its name, size and extension.
        chatMessage = (ChatMessage) getIntent().getSerializableExtra("ChatMessage");

        initView();

        // 20 * 1024 * 1024 is 20971520 bytes: a 15 MB file downloads at once, while a 25 MB file
        // waits for a tap. A size of 0 or less also passes the check, so files of unknown size
        // download automatically too.
        if (FileUtils.isFileExists(chatMessage.getPath())) {
            downloadComplete();
        } else if (chatMessage.getFileSize() < 20 * 1024 * 1024) {//如果小于20M，自动下载
            srartDownload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTbsReaderView is only created by initX5 when a document was opened in the page, hence
        // the null check.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    // 0 未下载, 1 下载中, 2 下载完成, 3 下载失败
    int downloadState = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The button acts on downloadState: 2 opens the local file, 0 or 3 starts or retries the
        // download, and 1 ignores the tap so a second download is not started while one runs.
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;


            case R.id.btn_upload:
                if (downloadState == 2) { //打开文件
                    openFile(chatMessage.getPath());
                } else if (downloadState == 0 || downloadState == 3) {//开始下载
                    srartDownload();
                }
                break;
        }
        // Analytics click tracking runs after the click is handled, for every view, including
        // after finish() on leftBtn.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        Log.e("WLY-onCallBackAction", "integer:" + integer);
        Log.e("WLY-onCallBackAction", "Object:" + o);
    }

    private void initView() {


        binding.tvName.setText(chatMessage.getFileName());

        String fileSizeStr;
        // A size of zero or less gets a fixed "unknown size" label instead of being formatted.
        if (chatMessage.getFileSize() > 0) {
            fileSizeStr = WorkExtraUtil.formetFileSize(chatMessage.getFileSize());
        } else {
            fileSizeStr = ("未知大小");
        }
        binding.tvSize.setText(fileSizeStr);
        // The icon is chosen from the file extension.
        binding.ivIcon.setBackgroundResource(Resources.getResourceIcon(chatMessage.getFileExt()));
        binding.downloadCacel.setVisibility(View.GONE);

        binding.title.setText(chatMessage.getFileName());

        binding.btnUpload.setOnClickListener(this);
        binding.downloadCacel.setOnClickListener(this);
        binding.leftBtn.setOnClickListener(this);
    }


    /**
     * 开始下载
     */
    private void srartDownload() {
        // Swaps the button for the progress area, reset to 0 of a max of 100. downloadProgress
        // writes whole percentages, so it relies on that max.
        binding.btnUpload.setText("开始下载");
        binding.downloadProgress.setMax(100);
        binding.downloadProgress.setProgress(0);
        binding.uploadsize.setText("下载中...");
        binding.downloadBottomInfoLayout.setVisibility(View.VISIBLE);
        binding.btnUpload.setVisibility(View.GONE);

        // Must come before downloadFile: if the lookup reports back at once, the 2 or 3 it sets
        // would otherwise be overwritten by 1.
        downloadState = 1;

        downloadFile();
    }

    /**
     * 下载取消
     */
    private void downloadCancel() {
        downloadFail();
    }


    /**
     * 下载失败
     */
    private void downloadFail() {
        // All effects, including deleting whatever file is at the current path, are skipped once
        // the activity is finishing. State 3 lets the next tap retry.
        if (!isFinishing()) {
            binding.downloadBottomInfoLayout.setVisibility(View.GONE);
            binding.btnUpload.setVisibility(View.VISIBLE);
            binding.btnUpload.setText("下载失败，请重试");

            FileUtil.deleteFile(chatMessage.getPath());
            downloadState = 3;
        }
    }


    /**
     * 下载完成 ok
     */
    private void downloadComplete() {
        // Saves the message with its current path before the finishing check, so the record is
        // updated even if the user has already left.
        ChatMessageUtil.insertOrUpdateMsg(chatMessage);

        if (!isFinishing()) {
            // Checks again that the file exists, since a success callback without a file on disk
            // still ends in downloadFail.
            if (FileUtils.isFileExists(chatMessage.getPath())) {
                binding.downloadBottomInfoLayout.setVisibility(View.GONE);
                binding.btnUpload.setVisibility(View.VISIBLE);

                downloadState = 2;
                // The label depends only on FileUtil.isCustomFile for the extension; either way
                // the file is opened at once.
                if (FileUtil.isCustomFile(chatMessage.getFileExt())) {
                    binding.btnUpload.setText("打开文件");
                } else {
                    binding.btnUpload.setText("用其他应用打开");
                }
                openFile(chatMessage.getPath());
            } else {
                downloadFail();
            }
        }
    }

    /**
     * @param currentSize 当前下载大小
     * @param totalSize   总大小
     */
    private void downloadProgress(long currentSize, long totalSize) {
        // Percentage is currentSize * 100 / totalSize in long arithmetic, so large files do not
        // overflow int. For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000
        // = 25.
        if (!isFinishing()) {
            if (currentSize <= 0) {
                binding.downloadProgress.setProgress((0));
            } else {
                int i = (int) ((currentSize * 100l) / totalSize);
                binding.downloadProgress.setProgress(i);
            }
        }
    }


    private TbsReaderView mTbsReaderView;

    /**
     * Builds a new reader each time, with this activity receiving its callbacks, clears the
     * container and fills it. The field then holds the latest reader for onDestroy to stop.
     */
    private void initX5() {
        mTbsReaderView = new TbsReaderView(this, this);
        binding.rtDocContainer.removeAllViews();
        binding.rtDocContainer.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 打开文件
     */
    private void openFile(String path) {
        // Branches are tried in order and the first match wins: type 2 or an audio extension, type
        // 10 or a video extension, type 3 or a picture extension, then type 4 with a document
        // extension. Anything else goes to an outside app. Because of the "or", an .mp3 sent as a
        // plain file still takes the audio path.
        if (chatMessage.getMsgType() == 2 || MediaUtils.isSupportAudio(FileUtils.getFileExtension(path))) {//音频
            Mp3Bean bean = new Mp3Bean(chatMessage.getFileName(), path);
            ArrayList<Mp3Bean> mp3Beans = new ArrayList<>();
            mp3Beans.add(bean);
            AudioRecordActivityV6.enterIn(this, mp3Beans);
            // This screen closes once the audio screen has been started.
            finish();
        } else if (chatMessage.getMsgType() == 10 || MediaUtils.isSupportVideo(FileUtils.getFileExtension(path))) {//视频
            ResourcesBean resourcesBean = new ResourcesBean();
            resourcesBean.setLocalPath(path);
            resourcesBean.setFileExt("mp4");
            // Video and image both go into fragment_container through the same fragment. replace
            // drops any fragment shown before, and the extension passed is fixed at "mp4" or "jpg"
            // whatever the real file's extension is.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ResourcesDetailVideoFragment.newInstance(resourcesBean, false)).commit();
        } else if (chatMessage.getMsgType() == 3 || MediaUtils.isSupportPic(FileUtils.getFileExtension(path))) {//图片
            ResourcesBean resourcesBean = new ResourcesBean();
            resourcesBean.setDownUrl(path);
            resourcesBean.setLocalPath(path);
            resourcesBean.setFileExt("jpg");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ResourcesDetailVideoFragment.newInstance(resourcesBean, false)).commit();
        } else if (chatMessage.getMsgType() == 4 && FileUtil.isDoc(FileUtil.getExtensionName(path))) {//文档
            binding.rtDocContainer.setVisibility(View.VISIBLE);
            Bundle localBundle = new Bundle();
            localBundle.putString("filePath", path);
            // The reader is given the external storage root as its temp directory.
            localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            String fileExt = FileUtil.getExtensionName(path);

            initX5();
            // preOpen tells whether the reader supports this extension; if it does not, the file
            // is handed to an outside app instead.
            boolean open = mTbsReaderView.preOpen(fileExt, false);
            if (open) {
                mTbsReaderView.openFile(localBundle);
            } else {//默认打开
                FileUtil.openFile(ImFileActivity.this, new File(path));
            }
        } else {
            FileUtil.openFile(ImFileActivity.this, new File(path));
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // Resolves chatMessage to its IM message through ChatMessageUtil.findMessage; a null
        // result counts as a failed download.
        ChatMessageUtil.findMessage(chatMessage, message -> {
            if (message != null) {
                downloadFile(message);
            } else {
                downloadFail();
            }
        });
    }

    /**
     * 下载文件
     */
    private void downloadFile(TIMMessage message) {

        // Only the first element is used, and a message with no elements fails at once.
        if (message.getElementCount() <= 0) {
            downloadFail();
            return;
        }
        // Each supported type tries, in order, the SDK's own local path, then the app's download
        // path, and only then fetches. Targets are named by file name, video uuid + ".mp4", sound
        // uuid + ".mp3" or original image uuid + ".jpg". Any other element type fails.
        switch (message.getElement(0).getType()) {
            case File: {
                TIMFileElem fileElem = (TIMFileElem) message.getElement(0);
                if (FileUtils.isFileExists(fileElem.getPath())) {
                    chatMessage.setPath(fileElem.getPath());
                    downloadComplete();
                } else {
                    String filePath = getFileDownloadPath(chatMessage.getFileName());
                    if (FileUtils.isFileExists(filePath)) {
                        chatMessage.setPath(filePath);
                        downloadComplete();
                    } else {
                        // Writes to filePath, reporting progress through the progress callback and
                        // the outcome through the result callback, which then sets the path.
                        fileElem.getToFile(filePath, getProgressCallBack(), getResultCallBack(filePath));
                    }
                }
            }
            break;
            case Video: {
                TIMVideoElem videoElem = (TIMVideoElem) message.getElement(0);
                TIMVideo timVideo = videoElem.getVideoInfo();
                if (FileUtils.isFileExists(videoElem.getVideoPath())) {
                    chatMessage.setPath(videoElem.getVideoPath());
                    downloadComplete();
                } else {
                    String filePath = getFileDownloadPath(timVideo.getUuid() + ".mp4");
                    if (FileUtils.isFileExists(filePath)) {
                        chatMessage.setPath(filePath);
                        downloadComplete();
                    } else {
                        timVideo.getVideo(filePath, getProgressCallBack(), getResultCallBack(filePath));
                    }
                }
            }
            break;
            case Sound: {
                //获取音频元素
                TIMSoundElem soundElem = (TIMSoundElem) message.getElement(0);
                if (FileUtils.isFileExists(soundElem.getPath())) {
                    chatMessage.setPath(soundElem.getPath());
                    // For sound, content also holds the local path, both here and for the download
                    // target set below.
                    chatMessage.setContent(soundElem.getPath());
                    downloadComplete();
                } else {
                    String filePath = getFileDownloadPath(soundElem.getUuid() + ".mp3");
                    chatMessage.setContent(filePath);
                    if (FileUtils.isFileExists(filePath)) {
                        chatMessage.setPath(filePath);
                        downloadComplete();
                    } else {
                        soundElem.getSoundToFile(filePath, getProgressCallBack(), getResultCallBack(filePath));
                    }
                }
            }
            break;
            case Image: {
                TIMImageElem timImageElem = (TIMImageElem) message.getElement(0);
                if (FileUtils.isFileExists(timImageElem.getPath())) {
                    chatMessage.setPath(timImageElem.getPath());
                    downloadComplete();
                } else {
                    // Only the entry of type Original is fetched; its URL becomes the message
                    // content.
                    List<TIMImage> timImageList = timImageElem.getImageList();
                    for (TIMImage timImage : timImageList) {
                        if (timImage.getType() == TIMImageType.Original) {
                            String filePath = getFileDownloadPath(timImage.getUuid() + ".jpg");
                            chatMessage.setContent(timImage.getUrl());
                            if (FileUtils.isFileExists(filePath)) {
                                chatMessage.setPath(filePath);
                                downloadComplete();
                            } else {
                                timImage.getImage(filePath, getProgressCallBack(), getResultCallBack(filePath));
                            }
                        }
                    }
                }
            }
            break;
            default:
                downloadFail();
                break;
        }
    }

    /**
     * 文件下载的路径
     */
    private String getFileDownloadPath(String fileName) {
        // Keeps only the last path segment, so "a/b/report.pdf" becomes "report.pdf" under the
        // resources directory.
        String name = fileName == null ? null : new File(fileName).getName();
        return FileUtil.getResourcesFilePath() + File.separator + name;
    }

    /**
     * Progress errors are ignored; each update passes its current and total sizes to
     * downloadProgress.
     */
    private TIMValueCallBack<ProgressInfo> getProgressCallBack() {
        return new TIMValueCallBack<ProgressInfo>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(ProgressInfo progressInfo) {
                downloadProgress(progressInfo.getCurrentSize(), progressInfo.getTotalSize());
            }
        };
    }

    /**
     * Captures filePath for this one download; both outcomes lead into downloadFail or
     * downloadComplete, which update the screen only while the activity is not finishing.
     */
    private TIMCallBack getResultCallBack(String filePath) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                chatMessage.setPath(filePath);
                downloadFail();
            }

            @Override
            public void onSuccess() {
                // The target becomes the message's path on success and on failure, so downloadFail
                // deletes a partly written target.
                chatMessage.setPath(filePath);
                downloadComplete();
            }
        };
    }
}
