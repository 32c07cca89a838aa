/*
 * Base for the mobile-classroom screens, built on the teacher-controller base activity so they
 * share its connection handling. Every screen is registered on the default EventBus in onCreate
 * and unregistered in onDestroy when registration succeeded. A PC-control event closes the screen
 * through myFinish unless setPcControledNeedFinish(false) was called, and any non-null offline
 * event closes it too. checkPermissions and onRequestPermissionsResult report their outcome
 * through the two overridable permission hooks.
 */
package com.cylalix.eschoolbag.mobclass.ui.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cylalix.eschoolbag.teachercontroller.eventdata.EventOffline;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventPcControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 移动课堂界面的基类：在教师端控制的连接上工作（发送、提示、电脑控制或下线时关闭），另外
 * 有 @Subscribe 方法的界面注册到 EventBus，并提供运行时权限申请。
 */
public abstract class BaseActivity extends com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity {
    /**
     * Starts true, so screens close on PC control by default.
     */
    private boolean pcControledNeedFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有 @Subscribe 方法的界面不接收事件
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for screens whose register call
        // threw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setPcControledNeedFinish(boolean b) {
        super.setPcControledNeedFinish(b);
        // The value is passed up and also kept here, because the override below reads only this
        // field.
        pcControledNeedFinish = b;
    }

    @Override
    public void onEventMainThread(EventPcControl event) {
        if (event != null && pcControledNeedFinish) {
            myFinish();
        }
    }

    @Override
    public void onEventMainThread(EventOffline event) {
        if (event != null) {
            myFinish();
        }
    }

    /**
     * 被电脑控制或下课时关闭界面；子界面可先做清理
     */
    protected void myFinish() {
        finish();
    }

    /**
     * As soon as one permission is missing, the whole array is requested at once and the method
     * returns. The answer arrives later in onRequestPermissionsResult with the same requestCode.
     */
    protected void checkPermissions(int requestCode, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                    return;
                }
            }
        }
        // Reached below Android 6.0, or when every permission is already held. Passing false tells
        // the subclass that no dialog was shown.
        onRequestPermissionsSuccess(false, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android reports an interrupted request as an empty result array, and that counts as
        // failure.
        if (grantResults.length == 0) {
            onRequestPermissionsFailed(requestCode, grantResults);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onRequestPermissionsFailed(requestCode, grantResults);
                return;
            }
        }
        // Reached only when every entry was granted. Passing true tells the subclass that the user
        // just answered a dialog.
        onRequestPermissionsSuccess(true, requestCode);
    }

    /**
     * Both hooks are empty by default, so subclasses override only the ones they need.
     */
    protected void onRequestPermissionsSuccess(boolean request, int requestCode) {
    }

    protected void onRequestPermissionsFailed(int requestCode, @NonNull int[] grantResults) {
    }
}
