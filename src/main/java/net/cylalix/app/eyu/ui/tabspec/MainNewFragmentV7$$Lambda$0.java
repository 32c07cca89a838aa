package net.cylalix.app.eyu.ui.tabspec;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Forwards clicks to the fragment's handler, then reports the click to Sensors Data analytics.
 */
final class MainNewFragmentV7$$Lambda$0 implements View.OnClickListener {
    private final MainNewFragmentV7 fragment;

    MainNewFragmentV7$$Lambda$0(MainNewFragmentV7 mainNewFragmentV7) {
        this.fragment = mainNewFragmentV7;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment._lambda$initUI$0$MainNewFragmentV7(view);
        // Runs after the handler, so a click whose handler throws is not tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
