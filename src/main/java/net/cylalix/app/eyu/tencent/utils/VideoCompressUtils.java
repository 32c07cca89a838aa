/*
 * Returns a sendable path for a chat video through a callback. A missing file yields null, and a
 * file under 20 MiB comes back unchanged. A larger file is transcoded into the cache with a capped
 * bitrate and width. Each instance holds the one source path given to getInstance, which creates a
 * new object on every call.
 */
package net.cylalix.app.eyu.tencent.utils;

import android.content.Context;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.FileUtils;

import java.io.File;

import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.FileUtil;

public class VideoCompressUtils {

    private static final int NO_COMPRESS_SIZE = 20 * 1024 * 1024;
    private Context context;
    private VideoCompressUtils (Context context, String src) {
        this.context = context;
        this.filePath = src;
    }
    private String filePath; //视频文件当前路径
    private PLShortVideoTranscoder mShortVideoTranscoder;
    public static VideoCompressUtils getInstance (Context context, String src) {
        return new VideoCompressUtils(context, src);
    }

    public void compress (final ChatUtils.CallBack<String> callBack) {
        if (!FileUtils.isExists(filePath)) {
            // This is the only branch that hands null to the callback.
            callBack.doNext(null);
        } else if (FileUtils.getFileSize(filePath) < NO_COMPRESS_SIZE) {
            callBack.doNext(filePath);
        } else {
            doTransCode(callBack);
        }
    }

    private void doTransCode (final ChatUtils.CallBack<String> callBack) {
        // Uses the source file name, including its leading separator, as the cache file name.
        String dest = FileUtil.getCacheFilePath(filePath.substring(filePath.lastIndexOf(File.separator)));
        mShortVideoTranscoder = new PLShortVideoTranscoder(context, filePath, dest);
        PLMediaFile mMediaFile = new PLMediaFile(filePath);
        // The bitrate is divided by 1000 for the cap and multiplied back later. For example,
        // 3500000 becomes 3500, is capped to 2000, and 2000000 is passed on.
        int bitrate = mMediaFile.getVideoBitrate() / 1000;
        int width = mMediaFile.getVideoWidth();
        int height = mMediaFile.getVideoHeight();
        //码率上限 2000 kb/s
        if (bitrate > 2000) {
            bitrate = 2000;
        }
        //宽度超过 960 时按比例缩放
        if (width > 960) {
            // Keeps the aspect ratio while truncating the height. For example, 1920x1080 becomes
            // 960x540.
            height = (int) ((float)height / (float)width * 960);
            width = 960;
        }
        mShortVideoTranscoder.transcode(width, height, bitrate * 1000, 0, false, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String videoPath) {
                callBack.doNext(videoPath);
            }

            @Override
            public void onSaveVideoFailed(int i) {
                // Failure and cancel both fall back to the original, uncompressed file.
                callBack.doNext(filePath);
            }

            @Override
            public void onSaveVideoCanceled() {
                callBack.doNext(filePath);
            }

            @Override
            public void onProgressUpdate(float v) {

            }
        });
    }
}
