// Stand-in for the streamer's camera preview view (a device): a SurfaceView that opens the camera
// and shows its preview while the surface exists; frames are not handed to the stand-in Streamer.
package com.cylalix.rtmpstreamer;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Streamer streamer;
    private Camera camera;

    public CameraPreview(Context context, Streamer streamer) {
        super(context);
        this.streamer = streamer;
        getHolder().addCallback(this);
    }

    public void startPreview() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(streamer.getWidth(), streamer.getHeight());
            camera.setParameters(parameters);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
    }
}
