// Stand-in for the zbar scanqr CaptureZbarActivity QR camera screen: plain stand-in, a titled screen with no camera or decoder; back closes it.
package com.dtr.zbar.scanqr;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureZbarActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫");
        setContentView(text);
    }
}
