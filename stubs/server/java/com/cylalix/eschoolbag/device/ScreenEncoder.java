// Stand-in for the phone's H.264 encoder fed by a virtual display (MediaCodec with an input
// surface, a device): a Robolectric shadow on top of ShadowMediaCodec. Once the code asks for an
// input surface, it "renders" the screen at 20 frames a second: first the codec config (SPS and
// PPS in one buffer), then a key frame every 20 frames and difference frames between them. Each
// frame is a 4-byte start code, the NAL header and a body telling its number.
package com.cylalix.eschoolbag.device;

import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@Implements(MediaCodec.class)
public class ScreenEncoder extends ShadowMediaCodec {
    private static final long FRAME_NS = 50_000_000L;

    @RealObject
    private MediaCodec codec;
    private volatile boolean surfaceInput;
    private int frame = -1;
    private long lastFrame;

    @Implementation
    protected Surface createInputSurface() {
        surfaceInput = true;
        return Shadow.newInstanceOf(Surface.class);
    }

    @Implementation
    @Override
    protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        long now = System.nanoTime();
        if (surfaceInput && now - lastFrame >= FRAME_NS) {
            int in = codec.dequeueInputBuffer(0);
            if (in >= 0) {
                lastFrame = now;
                byte[] nal = nextNal();
                ByteBuffer buffer = codec.getInputBuffer(in);
                buffer.put(nal);
                codec.queueInputBuffer(in, 0, nal.length, now / 1000,
                        frame == 0 ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : 0);
            }
        }
        return super.native_dequeueOutputBuffer(info, timeoutUs);
    }

    private byte[] nextNal() {
        frame++;
        if (frame == 0) {
            return new byte[]{0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80};
        }
        boolean key = (frame - 1) % 20 == 0;
        byte[] body = ("frame " + frame).getBytes(StandardCharsets.US_ASCII);
        byte[] nal = new byte[5 + body.length];
        nal[3] = 1;
        nal[4] = (byte) (key ? 0x65 : 0x41);
        System.arraycopy(body, 0, nal, 5, body.length);
        return nal;
    }
}
