/*
 * Builds a four-column grid of buttons for one page's slice of OptConfig.optTypes. Each button
 * keeps its base OptType as a tag. shown maps that tag to the start or _END variant by the hosting
 * OptViewPager's flags, both for the label in refresh and for the event posted on a tap. Calling
 * refresh after the flags change therefore relabels the buttons.
 */
package com.cylalix.eschoolbag.teachercontroller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import com.cylalix.eschoolbag.teachercontroller.globle.OptConfig;
import com.cylalix.eschoolbag.teachercontroller.globle.OptType;
import com.cylalix.eschoolbag.teachercontroller.view.OptViewPager;
import com.ypy.eventbus.EventBus;

/** One page of the console's option buttons; a tap posts the option shown on the button. */
public class OptFragment extends Fragment {
    private GridLayout grid;
    private OptViewPager pager;

    public static OptFragment newInstance(int page) {
        OptFragment fragment = new OptFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null when the container is not an OptViewPager; shown then labels and posts every type
        // unchanged.
        pager = container instanceof OptViewPager ? (OptViewPager) container : null;
        grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        int page = getArguments().getInt("page");
        // Pages are zero-based slices: with a pageSize of 8 and 10 options, page 1 covers indexes
        // 8 and 9, since the end is capped at min(10, 16) = 10.
        int end = Math.min(OptConfig.optTypes.size(), (page + 1) * OptConfig.pageSize);
        for (int i = page * OptConfig.pageSize; i < end; i++) {
            final OptType type = OptConfig.optTypes.get(i);
            Button button = new Button(getContext());
            button.setTag(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shown is evaluated at tap time, so the posted option matches the pager's
                    // current flag, not the one at creation.
                    EventBus.getDefault().post(shown(type));
                }
            });
            grid.addView(button);
        }
        refresh();
        return grid;
    }

    /** Shows each button's start or end option as the pager's flags say. */
    public void refresh() {
        // Before onCreateView there are no buttons, so the call does nothing.
        if (grid == null) {
            return;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button button = (Button) grid.getChildAt(i);
            button.setText(shown((OptType) button.getTag()).getTxtId());
        }
    }

    private OptType shown(OptType type) {
        if (pager == null) {
            return type;
        }
        switch (type) {
            case PPT:
                return pager.isPPT() ? OptType.PPT : OptType.PPT_END;
            case LOCK:
                return pager.isLock() ? OptType.LOCK : OptType.LOCK_END;
            case VIE:
                return pager.isVie() ? OptType.VIE : OptType.VIE_END;
            case RANDOM:
                return pager.isRandom() ? OptType.RANDOM : OptType.RANDOM_END;
            default:
                return type;
        }
    }
}
