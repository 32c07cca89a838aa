/*
 * Shows a single centred text view with its page name. The view is built in code each time it is
 * created, without a layout file.
 */
package net.cylalix.app.eyu.ui.growing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The growth records page of GrowingFragment: a plain page with its name. */
public class GrowthRecordsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The text view is the whole page, so centring its gravity puts the label in the middle of
        // the fragment's area.
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("成长记录");
        return view;
    }
}
