package net.cylalix.app.eyu.views.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.picker.listener.OnSingleSelectionListener;

import java.util.List;

/**
 * A bottom wheel to pick one of a list (each shown by its toString), with a title, 取消 and 确定.
 * 确定 tells the listener the chosen row; the listener may be set after the picker is shown.
 */
public class SingleSelectionOptionsPickerView<T> {
    private String title;
    private int selectPosition;
    private OnSingleSelectionListener singleSelectionListener;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The row the wheel starts on; out-of-range values start on the nearest row. */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSingleSelectionListener(OnSingleSelectionListener singleSelectionListener) {
        this.singleSelectionListener = singleSelectionListener;
    }

    /** The picker dialog of the given rows (none when the list is null), ready to show. */
    public Dialog getOptionsPickerView(Context context, Activity activity, List<T> items) {
        Dialog dialog = new Dialog(activity, R.style.BackgroundDimEnabledDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.picker_single_selection, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            window.setGravity(Gravity.BOTTOM);
        }
        ((TextView) view.findViewById(R.id.picker_title)).setText(title);
        NumberPicker wheel = view.findViewById(R.id.picker_wheel);
        int count = items == null ? 0 : items.size();
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(count - 1);
            wheel.setDisplayedValues(texts);
            wheel.setWrapSelectorWheel(false);
            wheel.setValue(Math.max(0, Math.min(count - 1, selectPosition)));
        } else {
            wheel.setVisibility(View.GONE);
        }
        view.findViewById(R.id.picker_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.picker_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (count > 0 && singleSelectionListener != null) {
                singleSelectionListener.selectionPosition(wheel.getValue());
            }
        });
        return dialog;
    }
}
