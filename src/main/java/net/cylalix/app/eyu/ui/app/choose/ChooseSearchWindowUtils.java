/*
 * Opens a full-screen, focusable popup with a text box and a result list. It searches the entries
 * that the current picker screen registered in ChooseManager. Every text change reruns the filter:
 * the key is trimmed and upper-cased, and a person matches when its name contains the key or its
 * zimu starts with it. Tapping a result flips its choose flag and keeps ChooseManager's chosen map
 * in step. It then posts the same string event the list adapter posts and dismisses the popup, so
 * the screen behind can refresh its ticks.
 */
package net.cylalix.app.eyu.ui.app.choose;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.Organize;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search over the people the picker lists (ChooseManager's entries): typing filters them by name or
 * initial; tapping one chooses or unchooses it and closes the search.
 */
public class ChooseSearchWindowUtils {
    private final Activity activity;
    private final PopupWindow window;
    private final View empty;
    private final BaseQuickAdapter<Organize, BaseViewHolder> adapter;

    public ChooseSearchWindowUtils(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent because the PopupWindow hosts this root rather than a view
        // tree.
        View root = LayoutInflater.from(activity).inflate(R.layout.shared_member_search_window, null);
        // The last argument makes the window focusable, so the text box can take input.
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        empty = root.findViewById(R.id.shared_search_empty);
        root.findViewById(R.id.shared_search_cancel).setOnClickListener(v -> window.dismiss());
        adapter = new BaseQuickAdapter<Organize, BaseViewHolder>(R.layout.shared_member_search_item, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Organize item) {
                helper.setText(R.id.shared_search_item_name, item.organizeName)
                        .setText(R.id.shared_search_item_mobile, item.isChoose() ? "✓" : "");
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Organize organize = adapter.getItem(position);
            organize.setChoose(!organize.isChoose());
            if (organize.isChoose()) {
                ChooseManager.getInstance().addOrganise(organize);
            } else {
                ChooseManager.getInstance().removeOrganize(organize);
            }
            EventBus.getDefault().post("action_choose_change");
            window.dismiss();
        });
        RecyclerView list = root.findViewById(R.id.shared_search_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((EditText) root.findViewById(R.id.shared_search_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    private void search(String text) {
        // For example, typing " zh " gives the key "ZH". That matches any name containing "zh" in
        // any case, or any zimu starting with it. Locale.ROOT keeps the case mapping the same
        // whatever the device locale is.
        String key = text.trim().toUpperCase(Locale.ROOT);
        List<Organize> found = new ArrayList<>();
        // An empty key lists no results and hides the empty hint, instead of listing everyone.
        if (!key.isEmpty()) {
            for (Organize o : ChooseManager.getInstance().getAllChoose()) {
                boolean match = (o.organizeName != null && o.organizeName.toUpperCase(Locale.ROOT).contains(key))
                        || (o.zimu != null && o.zimu.toUpperCase(Locale.ROOT).startsWith(key));
                // Only person entries are offered, so other entries are skipped even when they
                // match; the contains check drops an entry that appears twice.
                if (o.isPerson && match && !found.contains(o)) {
                    found.add(o);
                }
            }
        }
        adapter.setNewData(found);
        // The empty hint appears only when something was typed and nothing matched.
        empty.setVisibility(!key.isEmpty() && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showPopupWindow(View anchor) {
        // Skipped once the activity is finishing, so no window is shown over a screen that is
        // closing.
        if (!activity.isFinishing()) {
            window.showAsDropDown(anchor);
        }
    }
}
