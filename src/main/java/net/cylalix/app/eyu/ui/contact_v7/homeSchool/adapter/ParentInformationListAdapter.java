package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.support.v7.widget.RecyclerView;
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
     * Maps each row's position to its phone text. The field map itself is
     * posted, not a copy made here.
     */
    private HashMap<Integer, String> parentPhoneList = new HashMap<>();//家长电话号码列表

    public ParentInformationListAdapter(int layoutResId) {
        super(layoutResId);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                postPhones();
            }
        });
    }

    /**
     * Rebuilds the map from the rows by their current position, so removed and untouched rows
     * stay right, and posts it.
     */
    private void postPhones() {
        parentPhoneList.clear();
        for (int i = 0; i < getData().size(); i++) {
            parentPhoneList.put(i, getData().get(i).getPhone());
        }
        EventMessage eventMessage = new EventMessage();
        eventMessage.setEventType("parent_phone_list");
        eventMessage.setParentPhoneList(parentPhoneList);
        // Posted on every change, so subscribers always get the full map as it is at that moment.
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MoreFamilyBean item) {
        helper.addOnClickListener(R.id.item_parent_title);
        helper.addOnClickListener(R.id.item_remove);
        helper.setText(R.id.item_parent_title, item.getName());
        helper.getView(R.id.item_parent_phone_number).setTag(item);
        helper.setText(R.id.item_parent_phone_number, item.getPhone());
        final EditText editText = helper.getView(R.id.item_parent_phone_number);
        if (editText.getTag(R.id.item_parent_phone_number) == null) {
            editText.setTag(R.id.item_parent_phone_number, Boolean.TRUE);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The phone goes to the row's own bean (the tag); the map follows the rows.
                    ((MoreFamilyBean) editText.getTag()).setPhone(s.toString());
                    postPhones();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
