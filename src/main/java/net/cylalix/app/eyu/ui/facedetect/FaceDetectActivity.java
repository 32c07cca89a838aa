package net.cylalix.app.eyu.ui.facedetect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's app native_facecollect: a plain titled screen. */
public class FaceDetectActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FaceDetectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("人脸采集");
    }
}
