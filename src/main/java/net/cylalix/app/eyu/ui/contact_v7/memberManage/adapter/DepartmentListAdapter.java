/*
 * Adapter for picking departments. Each row shows the name, a choose button that mirrors the
 * bean's checked state, and the member count, which is fetched from the server when the bean does
 * not know it yet. Top-level and child departments use different layouts, and only child rows can
 * show the right-hand view.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：用于选择部门列表
 */
public class DepartmentListAdapter extends BaseMultiItemQuickAdapter<DepartmentBean, BaseViewHolder> {


    public DepartmentListAdapter(List<DepartmentBean> data) {
        super(data);
        // 0:顶级部门 1:子部门
        addItemType(0, R.layout.item_top_department);
        addItemType(1, R.layout.item_department);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean item) {
        // Registering the choose button as a child click sends its taps to the host's child-click
        // listener; its selected state is reset from isChecked on every bind.
        helper.addOnClickListener(R.id.iv_choose)
                .setGone(R.id.iv_choose, true)
                .setText(R.id.tv_name, item.getOrg_name());
        helper.getView(R.id.iv_choose).setSelected(item.isChecked());

        switch (helper.getItemViewType()) {
            case 1:
                // Child rows show the right-hand view only when the department has sub-departments
                // of its own.
                helper.setGone(R.id.view_right, item.isHasSubDepartment());
                break;
        }

        // The tag sits on the count view itself; the reply writes only while that tag is still
        // this bean, so a recycled row never shows another department's count.
        helper.getView(R.id.tv_count).setTag(item);
        // Negative means unknown; a successful reply caches the total on the bean, a failed one
        // leaves it negative so the next bind retries.
        if(item.getMemberCount() < 0) {
            helper.setText(R.id.tv_count, "");
            HttpApi.Instanse().getContactService()
                    .getOrgUserTotal(item.getOrg_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseBody>() {


                        @Override
                        public void doOnNext(ResponseBody result) {
                            try {
                                JSONObject mObject = new JSONObject(result.string());
                                String code = mObject.getString("code");
                                if("000000".equals(code)) {
                                    int count = mObject.getJSONObject("result").getInt("total");
                                    item.setMemberCount(count);
                                    if (helper.getView(R.id.tv_count).getTag() == item) {
                                        helper.setText(R.id.tv_count, "(" + count + ")");
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }

                        }


                    });
        }else {
            helper.setText(R.id.tv_count, "(" + item.getMemberCount() + ")");
        }

    }
}
