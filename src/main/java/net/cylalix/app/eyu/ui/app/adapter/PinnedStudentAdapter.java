/*
 * Backs a ListView whose single list mixes letter headers and people. A position listed in
 * sectionPos shows as a header with the first letter of that entry's zimu, and every other
 * position shows as a name with a tick box. Headers are disabled, so they take no taps. A tap on a
 * person flips its choose flag and mirrors the change into the shared ChooseManager. It then
 * redraws the list and posts the plain string event, so the other picker views can refresh.
 */
package net.cylalix.app.eyu.ui.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.Organize;
import net.cylalix.app.eyu.ui.app.choose.ChooseManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's list by letter: the positions in sectionPos are the letter headers, the others the
 * people, each with a tick. Tapping a person chooses or unchooses it in ChooseManager and posts
 * "action_choose_change".
 */
public class PinnedStudentAdapter extends BaseAdapter {
    private final Context context;
    private final List<Organize> organizes;
    /**
     * Holds positions, not ids, so it must be rebuilt whenever organizes is reordered or changes
     * size; contains scans the whole list on each call.
     */
    private final ArrayList<Integer> sectionPos;

    public PinnedStudentAdapter(Context context, List<Organize> organizes, ArrayList<Integer> sectionPos) {
        this.context = context;
        this.organizes = organizes;
        this.sectionPos = sectionPos;
    }

    @Override
    public int getCount() {
        return organizes.size();
    }

    @Override
    public Organize getItem(int position) {
        return organizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView recycle header views only into headers and person rows
        // only into person rows, which the convertView reuse below relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with sectionPos [0, 4], positions 0 and 4 are headers of type 1, and
        // positions 1 to 3 are people of type 0.
        return sectionPos.contains(position) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Organize organize = organizes.get(position);
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.message_choose_section, parent, false);
            }
            String zimu = organize.getZimu();
            ((TextView) convertView).setText(zimu == null || zimu.isEmpty() ? "#" : zimu.substring(0, 1));
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_choose_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(organize.organizeName);
        // The tick's selected state is set again on every bind, so a recycled row never keeps the
        // previous entry's tick.
        convertView.findViewById(R.id.iv_cb).setSelected(organize.isChoose());
        convertView.setOnClickListener(v -> {
            // The flag is flipped first, and its new value decides whether ChooseManager adds or
            // removes the id.
            organize.setChoose(!organize.isChoose());
            if (organize.isChoose()) {
                ChooseManager.getInstance().addOrganise(organize);
            } else {
                ChooseManager.getInstance().removeOrganize(organize);
            }
            // Redraws the rows so the tick follows the new flag.
            notifyDataSetChanged();
            EventBus.getDefault().post("action_choose_change");
        });
        return convertView;
    }
}
