package edu.whty.net.article.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

import java.util.Locale;

import edu.whty.net.article.models.Audio;
import edu.whty.net.article.tools.ViewHolder;

/**
 * The local music rows: title, artist and length (or "准备中…" while the player loads it), a
 * play or pause mark, and the chosen row highlighted.
 */
public class LocaleMusicListAdapter extends CommonAdapter<Audio> {

    @Override
    protected void fillData(ViewHolder viewHolder, int position) {
        Audio audio = dataList.get(position);
        ((TextView) viewHolder.getView(R.id.music_item_name)).setText(audio.getName());
        String info;
        if (audio.isPreparing()) {
            info = "准备中…";
        } else {
            int seconds = audio.getTime() / 1000;
            info = (audio.getDisplayName() == null ? "" : audio.getDisplayName() + "  ")
                    + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        ((TextView) viewHolder.getView(R.id.music_item_info)).setText(info);
        ((ImageView) viewHolder.getView(R.id.music_item_state)).setImageResource(
                audio.isPlaying() ? R.drawable.icon_videorecord_pause : R.drawable.icon_videorecord_play);
        viewHolder.getConvertView().setSelected(audio.isChecked());
    }
}
