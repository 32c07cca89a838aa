/*
 * Shows a contact list with three row kinds built from one shared layout, and keeps a list of
 * selected adapter positions for drag selection. The library fills each row through convert, then
 * onBindViewHolder sets the checkbox from that position list, so the list decides what is ticked.
 * A department row with a negative member count fetches the total asynchronously, stores it on the
 * bean and rebinds itself to show it. The selection methods change the list and refresh either one
 * row or the whole list.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.views.recyclerView.IDragSelectAdapter;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTeacherAddressBookListAdapter extends BaseMultiItemQuickAdapter<ContactBaseBean, BaseViewHolder> implements IDragSelectAdapter {
    /**
     * When true, member rows show the edit icon and the label.
     */
    private boolean isManage;
    /**
     * Holds positions as boxed Integers; each add is preceded by a contains check, so duplicates
     * never enter.
     */
    private final List<Integer> selectedIndices;
    public SelectTeacherAddressBookListAdapter(boolean isManage, List<ContactBaseBean> data) {
        super(data);
        this.isManage = isManage;
        selectedIndices = new ArrayList<>();
        // item view types: 0 = contact entry, 1 = department, 2 = selectable member
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_contact);
        addItemType(2, R.layout.item_contact);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        // Runs after convert, so for member rows this replaces the checked state convert took from
        // the bean's isChecked.
        if (selectedIndices.contains(positions)) {
            ((CheckBox)holder.getView(R.id.iv_choose)).setChecked(true);
        } else {
            ((CheckBox)holder.getView(R.id.iv_choose)).setChecked(false);
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, ContactBaseBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_name, item.getTarget());
                helper.setImageResource(R.id.iv_icon, ((ContactBean) item).getIconResId());
                helper.setGone(R.id.view_right, true);
                break;
            case 1:
                helper.setText(R.id.tv_name, ((DepartmentBean)item).getOrg_name());
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_department_avatar);
                helper.setGone(R.id.view_right, true);
                // A negative count marks a total not yet loaded; until the request answers, the
                // row shows only the name set above.
                if(((DepartmentBean)item).getMemberCount() < 0){
                    HttpApi.Instanse().getContactService().getOrgUserTotal(((DepartmentBean)item).getOrg_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseBody>(){
                                @Override
                                public void doOnNext(ResponseBody result) {
                                    try {
                                        JSONObject mObject = new JSONObject(result.string());
                                        String code = mObject.getString("code");
                                        // Only a success code updates the bean; any other code, or
                                        // a parse or read failure, leaves the count negative, so
                                        // the next bind of this row requests it again.
                                        if("000000".equals(code)){
                                            int count = mObject.getJSONObject("result").getInt("total");
                                            ((DepartmentBean)item).setMemberCount(count);
                                            // Looks up the bean's current position because the
                                            // list may have changed while the request ran, then
                                            // adds the header count to get the adapter position;
                                            // the rebind takes the else branch and shows e.g.
                                            // "Science(12)" for a count of 12.
                                            int index = getData().indexOf(item);
                                            if (index >= 0) {
                                                notifyItemChanged(index + getHeaderLayoutCount());
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }catch (IOException e){
                                        e.printStackTrace();
                                    }

                                }
                            });
                }else{
                    helper.setText(R.id.tv_name, ((DepartmentBean)item).getOrg_name() + "(" + ((DepartmentBean)item).getMemberCount() + ")");
                }
                break;
            case 2:
                helper.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
                // Not clickable, so taps reach the row and selection is driven through the adapter
                // rather than by the checkbox itself.
                helper.getView(R.id.iv_choose).setClickable(false);
                helper.setChecked(R.id.iv_choose,((ContactBean)item).isChecked());
                helper.setText(R.id.tv_name, item.getTarget());
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_user_default_avatar);
                // The flag passed to setGone means visible, so the right view appears only in
                // manage mode.
                helper.setGone(R.id.view_right, isManage);
                if (isManage) {
                    helper.setGone(R.id.tv_label, true);
                    helper.setImageResource(R.id.view_right, R.drawable.ic_edit);
                }
                break;
            default:
                break;
        }
    }

    public void toggleSelected(int index) {
        if (selectedIndices.contains(index)) {
            // Boxing selects remove(Object), which deletes this value; remove(int) would instead
            // delete whatever sits at that slot of the list.
            selectedIndices.remove(Integer.valueOf(index));
        } else {
            selectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    public void addSelected(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
        }
        // Refreshes every row, unlike toggleSelected and setSelected, which refresh only the
        // changed position.
        notifyDataSetChanged();
    }

    public void removeSelected(int index) {
        if (selectedIndices.contains(index)) {
            selectedIndices.remove(Integer.valueOf(index));
        }
        notifyDataSetChanged();

    }

    public void clearSelected() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedIndices() {
        // Returns the live list, so changes a caller makes alter the adapter's selection.
        return selectedIndices;
    }

    @Override
    public void setSelected(int index, boolean selected){
        if (!selected) {
            // Removing a position that is not selected is a no-op.
            selectedIndices.remove(Integer.valueOf(index));
        } else {
            if (!selectedIndices.contains(index)) {
                selectedIndices.add(index);
            }
        }
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        // Every position, department rows included, can be drag-selected.
        return true;
    }
}
