// Stand-in for libstreaming's EncoderDebugger (net.majorkernelpanic.streaming.hw), which is not
// served: it only picks the device's first H.264 encoder from MediaCodecList and throws when there
// is none, as the library does; the probing of colour formats is left out.
package net.majorkernelpanic.streaming.hw;

import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class EncoderDebugger {
    private static final String MIME_TYPE = "video/avc";
    private final String encoderName;

    private EncoderDebugger(String encoderName) {
        this.encoderName = encoderName;
    }

    public static synchronized EncoderDebugger debug(SharedPreferences prefs, int width, int height) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(MIME_TYPE)) {
                    return new EncoderDebugger(info.getName());
                }
            }
        }
        throw new RuntimeException("No usable encoder was found on the phone for resolution " + width + "x" + height);
    }

    public String getEncoderName() {
        return encoderName;
    }
}
