/*
 * Builds a popup that fills the screen from a layout with an input, a result list, an empty view,
 * and cancel and OK buttons. Each edit of the input runs search over the contacts given at
 * construction, replacing the adapter data and toggling the empty view. Callers set the item and
 * OK listeners before showPopupWindow, and cancel always dismisses the window.
 */
package net.cylalix.app.eyu.ui.classinfo.views;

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
import net.cylalix.app.eyu.db.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A full-screen search over a list of members: typing filters them by name, pinyin, initial or
 * mobile number; tapping a result goes to the listener. In choose mode (searchType 1) an OK button
 * shows as well.
 */
public class MemberSearchWindowUtils {

    private final Activity activity;
    /**
     * Never null, because a null list is replaced by an empty one. The caller's list is kept, not
     * copied, so later changes to it show up in the next search.
     */
    private final ArrayList<Contact> contacts;
    private final PopupWindow window;
    private final View empty;
    private final View ok;
    private final BaseQuickAdapter<Contact, BaseViewHolder> adapter;

    public MemberSearchWindowUtils(Activity activity, ArrayList<Contact> contacts) {
        this(activity, contacts, 0);
    }

    public MemberSearchWindowUtils(Activity activity, ArrayList<Contact> contacts, int searchType) {
        this.activity = activity;
        this.contacts = contacts == null ? new ArrayList<>() : contacts;
        View root = LayoutInflater.from(activity).inflate(R.layout.shared_member_search_window, null);
        // The last argument makes the window focusable so the input can take keyboard text.
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        empty = root.findViewById(R.id.shared_search_empty);
        ok = root.findViewById(R.id.shared_search_ok);
        // Only searchType 1 shows OK. Any other value hides it, and GONE also gives up its layout
        // space.
        ok.setVisibility(searchType == 1 ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.shared_search_cancel).setOnClickListener(v -> dismiss());

        // Starts with an empty list, so no results show until something is typed.
        adapter = new BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.shared_member_search_item, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Contact item) {
                helper.setText(R.id.shared_search_item_name, item.getName())
                        .setText(R.id.shared_search_item_mobile, item.getMobnum() == null ? "" : item.getMobnum());
            }
        };
        RecyclerView list = root.findViewById(R.id.shared_search_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        EditText input = root.findViewById(R.id.shared_search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, deletions included, so clearing the field empties the list
                // again.
                search(s.toString());
            }
        });
    }

    /** The members whose name, pinyin, initial or mobile number holds the text; none for "". */
    private void search(String text) {
        // Trimmed and upper-cased in the ROOT locale so matching does not depend on the device
        // language. For example, " li " becomes "LI" and matches the name "Li Lei" or the pinyin
        // "lilei".
        String key = text.trim().toUpperCase(Locale.ROOT);
        List<Contact> found = new ArrayList<>();
        // A blank key leaves found empty, and the empty view stays hidden because nothing was
        // searched.
        if (!key.isEmpty()) {
            for (Contact c : contacts) {
                // The checks stop at the first field that matches, so each contact is added at
                // most once.
                if (contains(c.getName(), key) || contains(c.getPinYin(), key) || contains(c.getZimu(), key)
                        || contains(c.getMobnum(), key)) {
                    found.add(c);
                }
            }
        }
        adapter.setNewData(found);
        empty.setVisibility(!key.isEmpty() && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String value, String key) {
        // A null field never matches.
        return value != null && value.toUpperCase(Locale.ROOT).contains(key);
    }

    public void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }

    public void showPopupWindow(View anchor) {
        // Showing a popup over a finishing activity can fail with a bad window token, so the call
        // is skipped in that case.
        if (!activity.isFinishing()) {
            window.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        window.dismiss();
    }
}
