/*
 * Records, by message id, which voice messages were played, in a private SharedPreferences file.
 * Saving sets the id's flag and notifies the message's voiceRead binding; reading gives false for
 * ids never saved.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import android.content.Context;
import android.content.SharedPreferences;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.EyuApplication;

/**
 * Which received voice messages were played on this device (kept by message id).
 */
public class VoiceMsgReadState {
    private static SharedPreferences prefs() {
        return EyuApplication.I.getSharedPreferences("voice_msg_read", Context.MODE_PRIVATE);
    }

    public static void saveVoiceRead(ChatMessage message) {
        // A message without an id cannot be keyed, so it is not recorded and always reads as
        // unplayed.
        if (message.getMsgId() == null) return;
        prefs().edit().putBoolean(message.getMsgId(), true).apply();
        // apply() updates the in-memory preferences at once, so a binding that re-reads through
        // isVoiceRead after this notice already sees true.
        message.notifyPropertyChanged(BR.voiceRead);
    }

    public static boolean isVoiceRead(ChatMessage message) {
        return message.getMsgId() != null && prefs().getBoolean(message.getMsgId(), false);
    }
}
