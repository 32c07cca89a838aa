// Stand-in for Qiniu PLDroidShortVideo PLShortVideoTranscoder, a native video codec: plain stand-in that has no codec and reports the transcode as failed.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {
    /** Error code reported because this stand-in has no codec. */
    public static final int ERROR_UNSUPPORTED = -4;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
    }

    public boolean transcode(int width, int height, int bitrate, int rotateDegree, boolean reverse, PLVideoSaveListener listener) {
        if (listener != null) listener.onSaveVideoFailed(ERROR_UNSUPPORTED);
        return false;
    }
}
