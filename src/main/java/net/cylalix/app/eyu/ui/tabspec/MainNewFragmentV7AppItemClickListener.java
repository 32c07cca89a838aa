/*
 * Click listener that passes a tap on an app item, together with the channel captured at
 * construction, to the adapter's onAppItemClick, and then reports the click to the analytics SDK.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.cylalix.app.eyu.ui.tabspec.bean.MyChannel;

final class MainNewFragmentV7AppItemClickListener implements View.OnClickListener {
    private final MainNewFragmentV7.AppItemAdapter adapter;
    private final MyChannel channel;

    MainNewFragmentV7AppItemClickListener(MainNewFragmentV7.AppItemAdapter appItemAdapter, MyChannel myChannel) {
        this.adapter = appItemAdapter;
        this.channel = myChannel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adapter.onAppItemClick(channel, view);
        // Tracking runs after the adapter's handler, so an exception thrown by onAppItemClick
        // skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
