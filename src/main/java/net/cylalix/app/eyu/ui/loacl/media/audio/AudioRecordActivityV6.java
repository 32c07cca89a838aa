/*
 * enterIn puts the list in the intent as one extra. onCreate reads it back and shows the first
 * entry's name on a plain screen.
 */
package net.cylalix.app.eyu.ui.loacl.media.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;

import java.util.ArrayList;

/**
 * The audio player for a list of audio files ("mp3Beans").
 */
public class AudioRecordActivityV6 extends BaseActivity {

    public static void enterIn(Activity activity, ArrayList<Mp3Bean> mp3Beans) {
        Intent intent = new Intent(activity, AudioRecordActivityV6.class);
        // ArrayList is Serializable, so the whole list travels as a single extra.
        intent.putExtra("mp3Beans", mp3Beans);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("音频");
        ArrayList<?> beans = (ArrayList<?>) getIntent().getSerializableExtra("mp3Beans");
        // A missing or empty list leaves the text blank; otherwise only entry 0 is shown, so a
        // list of three still shows one name.
        body.setText(beans == null || beans.isEmpty() ? "" : ((Mp3Bean) beans.get(0)).getName());
    }
}
