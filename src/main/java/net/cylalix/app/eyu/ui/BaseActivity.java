/*
 * Base screen that the app's activities extend. It hands out the signed-in user from the
 * application, keeps one loading dialog per screen that is made on first use, and reports
 * analytics events. It also turns runtime permission checks into success or failure callbacks for
 * subclasses to override. The dialog is dismissed in onDestroy so it does not outlive the screen.
 */
package net.cylalix.app.eyu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.widget.LoadingDialog;
import net.cylalix.app.eyu.widget.TitleActionBar;

import java.util.HashMap;

/** The app's base screen: the signed-in user, a loading dialog, permissions and action counting. */
public class BaseActivity extends RxAppCompatActivity {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public JyUser getJyUser() {
        return EyuApplication.I.getJyUser();
    }

    /** Counts one use of a feature in the analytics. */
    public static void addAction(String action) {
        // Events go to the analytics SDK with the application context, so this static method works
        // without an activity.
        MobclickAgent.onEvent(EyuApplication.context, action);
    }

    /** Counts one spread (view, share, forward) of a resource in the analytics. */
    public static void addSpreadPointAction(String resourceId, String type, String content, String channel,
                                            String personId, String platformCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", type);
        map.put("content", content);
        map.put("channel", channel);
        map.put("personId", personId);
        map.put("platformCode", platformCode);
        // All six values travel as attributes of one spread_point event.
        MobclickAgent.onEvent(EyuApplication.context, "spread_point", map);
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String message) {
        // The dialog is created once and reused, so repeated calls only update the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.Loading);
        }
        loadingDialog.setMessage(message);
        // A finishing activity is skipped, and a dialog that is already showing just keeps the new
        // message.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissdialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Shows the plain titled screen (shared_plain_screen) with a back button; returns its body text. */
    protected TextView showPlainScreen(String title) {
        // This replaces the whole content view, so callers use it instead of their own layout.
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle(title);
        titleBar.onBackBtnClick(v -> finish());
        return findViewById(R.id.shared_plain_body);
    }

    /** Asks for the permissions not yet granted; when all are granted, onRequestPermissionsSuccess runs. */
    public void checkPermissions(int requestCode, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to request the whole array; the answer arrives
                // in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        // When all permissions are already granted, success runs at once with request false,
        // telling the subclass that no prompt was shown.
        onRequestPermissionsSuccess(false, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so neither callback runs.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial reports failure with the full results; for example, grants {granted,
        // denied} lead to onRequestPermissionsFailed.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onRequestPermissionsFailed(requestCode, grantResults);
                return;
            }
        }
        onRequestPermissionsSuccess(true, requestCode);
    }

    /**
     * Empty hooks for subclasses; request is true only when the user was asked.
     */
    protected void onRequestPermissionsSuccess(boolean request, int requestCode) {
    }

    protected void onRequestPermissionsFailed(int requestCode, @NonNull int[] grantResults) {
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        dismissdialog();
        super.onDestroy();
    }
}
