/*
 * Base for the per-stage grade lists on the class-number screen. convert draws each row from the
 * picks stored in classNumbers, and a tap opens a 1 to 20 picker. The chosen number is saved, the
 * row is redrawn and an EventMessage tagged with the subclass's event type is posted.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.views.picker.SingleSelectionOptionsPickerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The grades of one school stage on the class-number screen. Tapping a grade's count picks how
 * many classes it gets (1 by default) and posts the pick as eventType with classNumber and the
 * 1-based grade (classNumberCorrespondGrade).
 */
public abstract class GradeClassNumberListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private static final int MAX_CLASS_NUMBER = 20;
    private final String eventType;
    /**
     * Picks are keyed by 1-based row position and kept as the picked string; a row with no entry
     * shows and preselects 1.
     */
    private final HashMap<Integer, String> classNumbers = new HashMap<>();

    GradeClassNumberListAdapter(int layoutResId, List<String> data, String eventType) {
        super(layoutResId, data);
        this.eventType = eventType;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Grade numbers come from the row position, so the first row is grade 1 and the third is
        // grade 3.
        int grade = helper.getLayoutPosition() + 1;
        String number = classNumbers.containsKey(grade) ? classNumbers.get(grade) : "1";
        helper.setText(R.id.item_grade_name, item)
                .setText(R.id.item_class_number, number + "个班");
        helper.getView(R.id.item_class_number).setOnClickListener(v -> pickClassNumber(grade));
    }

    private void pickClassNumber(int grade) {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= MAX_CLASS_NUMBER; i++) {
            numbers.add(String.valueOf(i));
        }
        SingleSelectionOptionsPickerView<String> picker = new SingleSelectionOptionsPickerView<>();
        picker.setTitle("选择班级数");
        // Preselects the stored pick: a saved "5" opens at index 4, and with no pick the picker
        // opens at index 0, which is "1".
        picker.setSelectPosition(classNumbers.containsKey(grade) ? Integer.parseInt(classNumbers.get(grade)) - 1 : 0);
        // mContext is cast to Activity here, so the adapter must be built with an Activity context
        // or this line throws ClassCastException.
        picker.getOptionsPickerView(mContext, (Activity) mContext, numbers).show();
        picker.setSingleSelectionListener(position -> {
            classNumbers.put(grade, numbers.get(position));
            // Only the tapped row is rebound; for example, a pick for grade 3 refreshes position
            // 2.
            notifyItemChanged(grade - 1);
            EventMessage eventMessage = new EventMessage(eventType);
            eventMessage.setClassNumber(numbers.get(position));
            eventMessage.setClassNumberCorrespondGrade(String.valueOf(grade));
            EventBus.getDefault().post(eventMessage);
        });
    }
}
