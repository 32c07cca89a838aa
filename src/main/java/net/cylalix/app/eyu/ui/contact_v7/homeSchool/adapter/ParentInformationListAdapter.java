package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.MoreFamilyBean;

import org.greenrobot.eventbus.EventBus;

//设置基本信息---家长信息列表
public class ParentInformationListAdapter extends BaseQuickAdapter<MoreFamilyBean, BaseViewHolder> {
    /**
     * Maps row layout position to that row's last non-empty phone text. The field map itself is
     * posted, not a copy made here.
     */
    private HashMap<Integer, String> parentPhoneList = new HashMap<>();//家长电话号码列表

    public ParentInformationListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MoreFamilyBean item) {
        helper.addOnClickListener(R.id.item_parent_title);
        helper.addOnClickListener(R.id.item_remove);
        helper.setText(R.id.item_parent_title, item.getName());
        helper.setText(R.id.item_parent_phone_number, item.getPhone());
        final EditText editText = helper.getView(R.id.item_parent_phone_number);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is not recorded. Clearing a field leaves its previous number in the
                // map.
                if (s.length() > 0) {
                    parentPhoneList.put(helper.getLayoutPosition(), editText.getText().toString());
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setEventType("parent_phone_list");
                    eventMessage.setParentPhoneList(parentPhoneList);
                    // Posted on every keystroke, so subscribers always get the full map as it is
                    // at that moment.
                    EventBus.getDefault().post(eventMessage);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
