/*
 * Binds a multi-type contact list for choosing a head teacher: type 0 rows show an entry with its
 * own icon, type 1 rows show a department and type 2 rows show a person, all in one shared layout.
 * Department rows fetch their member count the first time they bind, parse it from the raw JSON
 * body, cache it on the item and show it as "name(count)". A holder tag guards against writing a
 * count into a view that was reused for another item. The manage flag switches person rows to show
 * an edit icon.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectHeadTeacherAddressBookListAdapter extends BaseMultiItemQuickAdapter<ContactBaseBean, BaseViewHolder> {
    /**
     * Set only in the constructor and read only for type 2 rows.
     */
    private boolean isManage;

    public SelectHeadTeacherAddressBookListAdapter(boolean isManage, List<ContactBaseBean> data) {
        super(data);
        this.isManage = isManage;

        // All three types use the same layout, so the differences between them come only from what
        // convert sets.
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_contact);
        addItemType(2, R.layout.item_contact);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ContactBaseBean item) {
        // Records the item this holder shows; the count callback compares against it before
        // writing text.
        helper.itemView.setTag(R.id.tv_name, item);
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_name, item.getTarget());
                // Type 0 rows must hold ContactBean items and type 1 rows DepartmentBean items, or
                // these casts throw.
                helper.setImageResource(R.id.iv_icon, ((ContactBean) item).getIconResId());
                helper.setGone(R.id.view_right, true);
                break;
            case 1:
                //部门名称

                helper.setText(R.id.tv_name, ((DepartmentBean) item).getOrg_name());

                helper.setImageResource(R.id.iv_icon, R.drawable.ic_department_avatar);
                helper.setGone(R.id.view_right, true);

                // A negative count means it has not been fetched; for example -1 starts a request,
                // while 0 or more is shown directly.
                if (((DepartmentBean) item).getMemberCount() < 0) {
                    HttpApi.Instanse().getContactService()
                            .getOrgUserTotal(((DepartmentBean) item).getOrg_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseBody>() {
                                @Override
                                public void doOnNext(ResponseBody result) {
                                    JSONObject mObject = null;
                                    try {
                                        // Reads the whole response body as text; a read failure
                                        // lands in the IOException branch.
                                        mObject = new JSONObject(result.string());
                                        String code = mObject.getString("code");
                                        if ("000000".equals(code)) {
                                            JSONObject mResultObject = mObject.getJSONObject("result");
                                            // The count is taken from "total" inside "result" and
                                            // cached on the department before the tag check, so it
                                            // is kept even if the view was rebound.
                                            int count = mResultObject.getInt("total");
                                            ((DepartmentBean) item).setMemberCount(count);
                                            // Only writes the text if the holder still shows this
                                            // department; otherwise the cached count appears on
                                            // the next bind.
                                            if (helper.itemView.getTag(R.id.tv_name) == item) {
                                                helper.setText(
                                                        R.id.tv_name,
                                                        ((DepartmentBean) item).getOrg_name()
                                                                + "(" + count + ")");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // A parse or read failure is only logged; the count stays
                                        // negative, so the next bind requests it again.
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    // Uses the cached count, so a department named X with 35 members shows as
                    // "X(35)".
                    helper.setText(
                            R.id.tv_name,
                            ((DepartmentBean) item).getOrg_name()
                                    + "(" + ((DepartmentBean) item).getMemberCount() + ")");
                }
                break;
            case 2:
                helper.setText(R.id.tv_name, item.getTarget());
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_user_default_avatar);
                // The right view's state depends on the manage flag, and only manage mode also
                // sets the label and swaps in the edit icon.
                helper.setGone(R.id.view_right, isManage);
                if (isManage) {
                    helper.setGone(R.id.tv_label, true);
                    helper.setImageResource(R.id.view_right, R.drawable.ic_edit);
                }
                break;
        }
    }
}
