// Stand-in for the ZBar capture screen (camera preview + native QR decoder): a device, so this is a
// plain screen with the title and a viewfinder area. The decoded text reaches handleDecode, as the
// camera would deliver it; after a result the camera stops decoding until restartPreview().
package com.zbar.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;

public abstract class CaptureActivity extends BaseActivity {
    protected TextView tvTitle;
    protected boolean isScaned = false;
    protected boolean previewing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(20);
        View finder = new View(this);
        finder.setBackgroundColor(Color.DKGRAY);
        root.addView(tvTitle, new LinearLayout.LayoutParams(-1, -2));
        root.addView(finder, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        previewing = true;
    }

    public void handleDecode(String result) {
        previewing = false;
    }

    public void restartPreview() {
        previewing = true;
    }
}
