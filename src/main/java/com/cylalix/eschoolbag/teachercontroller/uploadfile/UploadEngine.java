/*
 * Turns a file path or URL into an UploadFile and opens the class-selection login screen for it.
 * For local files, the display name and extension are filled in from the path when the caller
 * passes none. Network files are passed through as given. Both routes hand over a null class, so
 * the login screen chooses one.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;

import java.io.File;

public class UploadEngine {

    public static void uploadLocalFile(Context context, String url, String name, String ext, String result) {
        File file = new File(url);
        String filename = file.getName();
        String[] names = filename.split("[.]");
        String ext2;
        try {
            ext2 = names[names.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
            ext2 = names[1];
        }
        gotoScanLoginActivity(context, url, TextUtils.isEmpty(name) ? filename : name, TextUtils.isEmpty(ext) ? ext2 : ext, result);
    }

    public static void uploadNetFile(Context context, String url, String name, String ext, String result) {
        gotoScanLoginActivity(context, url, name, ext, result);
    }


    private static void gotoScanLoginActivity(Context context, String url, String name, String ext, String result) {
        UploadFile uploadFile = new UploadFile(url, name, ext);
        ClassSuperBean classInfo = null;
        UploadLoginActivity2.launch(context, uploadFile, classInfo);
    }

}
