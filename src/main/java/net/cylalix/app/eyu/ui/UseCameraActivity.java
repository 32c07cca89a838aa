package net.cylalix.app.eyu.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import net.cylalix.app.eyu.util.MiscUtils;
import net.cylalix.app.eyu.util.PermissionsUtil;
import net.cylalix.app.eyu.utils.LocalFileControl;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a picture for its caller with the device's camera: the system camera writes it to a file of
 * the user's photo folder through the app's FileProvider, and the file's path comes back as
 * "image_path". A cancelled capture or a refused camera returns nothing. A caller that did not ask
 * for a result gets the path as an EventBus Intent carrying "Use_Camera_flag".
 */
public class UseCameraActivity extends BaseActivity {
    private static final int CAPTURE = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            // back from the camera in a new instance: the capture is already under way
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        PermissionsUtil.request(this, granted -> {
            if (!granted) {
                finish();
                return;
            }
            photo = new File(LocalFileControl.getInstance(this).getUserPhotoPath(), "camera_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, MiscUtils.getCameraUri(this, photo));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAPTURE);
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo", photo.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE && resultCode == RESULT_OK) {
            Intent result = new Intent().putExtra("image_path", photo.getPath());
            if (getCallingActivity() == null) {
                EventBus.getDefault().post(result.putExtra("Use_Camera_flag", true));
            } else {
                setResult(RESULT_OK, result);
            }
        }
        finish();
    }
}
