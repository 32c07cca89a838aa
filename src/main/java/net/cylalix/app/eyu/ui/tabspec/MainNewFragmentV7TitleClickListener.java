/*
 * Click listener that passes a tap on a title to the fragment's onTitleClick and then records the
 * click with the analytics SDK's auto-tracking helper.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class MainNewFragmentV7TitleClickListener implements View.OnClickListener {
    private final MainNewFragmentV7 fragment;

    MainNewFragmentV7TitleClickListener(MainNewFragmentV7 mainNewFragmentV7) {
        this.fragment = mainNewFragmentV7;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The fragment handles the click first, and the analytics report comes after it.
        fragment.onTitleClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
