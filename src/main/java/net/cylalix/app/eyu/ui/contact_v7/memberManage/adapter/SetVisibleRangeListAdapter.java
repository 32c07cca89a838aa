/*
 * Shows the people and departments of a visible range, each row with an optional delete button. A
 * row's kind comes from its type string. "0" rows load a personal avatar by id. "1" rows show the
 * department icon and append the department's member total to the name once a count request
 * returns. setDelete switches every row between normal and delete mode at once.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.edu.common.imageloader.GlideLoader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetVisibleRangeListAdapter extends BaseQuickAdapter<GroupChatInfo.DataBean.MemberListBean, BaseViewHolder> {
    private Context context;
    /**
     * Delete-mode flag read only in convert, so a change takes effect through the rebind setDelete
     * triggers.
     */
    private boolean isDelete=false;

    public SetVisibleRangeListAdapter(Context context, int layoutResId, List<GroupChatInfo.DataBean.MemberListBean> data) {
        super(layoutResId, data);
        this.context=context;
    }
    public void setDelete(boolean isDelete){
        this.isDelete=isDelete;
        // Rebinding every row is what applies the new flag, since convert alone sets the delete
        // button's visibility.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupChatInfo.DataBean.MemberListBean item) {
        // Taps on the delete button reach the host through its child-click listener.
        helper.addOnClickListener(R.id.item_delete);
        // The plain name is set on every bind, so a recycled row does not keep a count meant for
        // another department.
        helper.setText(R.id.item_name, item.getName());
        // The bean is tagged on the name view so the count reply can check that the row still
        // shows it.
        helper.getView(R.id.item_name).setTag(R.id.item_name, item);
        // Rows of any other type leave the avatar view as it was.
        if ("0".equals(item.getType())) {
            GlideLoader.with(context).asBitmap()
                    .load(HttpActions.QUERYHEADBYID + item.getPersonId())
                    .error(R.drawable.ic_user_default_avatar)
                    .placeholder(R.drawable.ic_user_default_avatar)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.item_avatar));
        } else if ("1".equals(item.getType())) {
            GlideLoader.with(context).load(R.drawable.ic_department_avatar).into((ImageView) helper.getView(R.id.item_avatar));
            // The total is not stored, so every bind of a department row sends a new request;
            // until it returns, the name shows without a count.
            HttpApi.Instanse().getContactService()
                    .getOrgUserTotal(item.getPersonId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        public void doOnNext(ResponseBody result) {
                            try {
                                JSONObject mObject = new JSONObject(result.string());
                                String code = mObject.getString("code");
                                // The count is written only on success and only while the tag
                                // still matches this item.
                                if ("000000".equals(code) && helper.getView(R.id.item_name).getTag(R.id.item_name) == item) {
                                    int count = mObject.getJSONObject("result").getInt("total");
                                    helper.setText(R.id.item_name, item.getName() + "(" + count + ")");

                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }

                        }

                    });
        }
        if (isDelete){
            helper.getView(R.id.item_delete).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.item_delete).setVisibility(View.GONE);
        }
    }
}
