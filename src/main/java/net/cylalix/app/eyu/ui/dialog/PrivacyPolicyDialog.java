/*
 * Shows a modal privacy-policy dialog that the user can only close with one of two buttons, and
 * reports the choice to a Listener. The constructor turns off outside taps and back presses.
 * Tapping tv1 opens the service agreement page in X5BrowserActivity. show() then widens the window
 * to 80% of the screen.
 */
package net.cylalix.app.eyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    Listener listener;

    public PrivacyPolicyDialog(Context context, Listener listener) {
        super(context, R.style.dialogStyle);
        this.listener = listener;
        // With both flags off, the cancel and confirm buttons are the only way to close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);

        findViewById(R.id.tv1).setOnClickListener(v -> {
            StringBuilder url = new StringBuilder("https://wwp.portal.example");
            url.append("/introductionTxt/service.html");
            X5BrowserActivity.launchSelf(getContext(), url.toString(), "用户协议", true, false);
        });
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is set after super.show() and is 80% of the screen width, cut down to an int,
        // so a 1080-pixel screen gives 864.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        getWindow().setAttributes(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The dialog is dismissed before the callback runs, and a null listener just skips
                // the notification.
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.confirm:
                dismiss();
                if (listener != null) {
                    listener.confirm();
                }
                break;
        }
        // Every click is reported to the analytics tracker after its branch has run, whichever
        // button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface Listener {
        void cancel();

        void confirm();
    }
}
