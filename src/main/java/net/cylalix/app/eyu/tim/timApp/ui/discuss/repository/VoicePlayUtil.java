package net.cylalix.app.eyu.tim.timApp.ui.discuss.repository;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays voice messages one at a time: a new one stops the one playing.
 */
public class VoicePlayUtil {
    private final Context context;
    private MediaPlayer player;
    private CallBack playing;

    public VoicePlayUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Plays path (a file or a URL); callBack hears when it starts and when it ends. */
    public void playAudio(String path, CallBack callBack) throws IOException {
        stop();
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(mp -> stop());
        player.prepare();
        player.start();
        playing = callBack;
        callBack.onVoicePlayStart();
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing != null) {
            CallBack ended = playing;
            playing = null;
            ended.onVoicePlayEnd();
        }
    }

    public void release() {
        stop();
    }

    public interface CallBack {
        void onVoicePlayStart();

        void onVoicePlayEnd();
    }
}
