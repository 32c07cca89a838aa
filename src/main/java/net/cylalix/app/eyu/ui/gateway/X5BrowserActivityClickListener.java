/*
 * Forwards clicks on a view to the activity's onBackButtonClick, then reports the same click to
 * the analytics auto-track helper, so the handler runs before tracking.
 */
package net.cylalix.app.eyu.ui.gateway;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class X5BrowserActivityClickListener implements View.OnClickListener {
    private final X5BrowserActivity activity;


    X5BrowserActivityClickListener(X5BrowserActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.onBackButtonClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
