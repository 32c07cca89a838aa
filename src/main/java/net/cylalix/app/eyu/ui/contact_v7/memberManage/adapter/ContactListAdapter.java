/*
 * Adapter for the contact list, which mixes four row kinds, each picked by the bean's item type
 * and given its own layout. convert fills each kind. onBindViewHolder then decides whether the
 * row's divider shows, either from a fixed position tied to the sub-department count or from
 * whether the next row starts a new index group. Department rows fetch their member total from the
 * server when it is unknown and cache it on the bean.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter;

import android.content.Context;
import android.widget.ImageView;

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
import net.cylalix.edu.common.imageloader.GlideLoader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：通讯录成员列表Adapter
 */
public class ContactListAdapter extends BaseMultiItemQuickAdapter<ContactBaseBean, BaseViewHolder> {
    private Context context;
    /**
     * When true, admin-type rows show an edit icon, and the admin label follows the member's admin
     * flag.
     */
    private boolean isManage;
    /**
     * Number of sub-departments set by the host; it fixes where member and search rows hide their
     * divider.
     */
    private int subCount = 0;


    public ContactListAdapter( Context context, boolean isManage,  List<ContactBaseBean> data) {
        super(data);
        this.context = context;
        this.isManage = isManage;
        // 3:搜索 0:成员 1:部门 2:管理员
        addItemType(3, R.layout.item_contact_search);
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_top_department);
        addItemType(2, R.layout.item_contact);
    }

    /**
     * @param subCount 子部门数量
     */
    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs convert first, so the divider choice below overrides anything convert
        // set.
        super.onBindViewHolder(holder, position);

        if(holder.getItemViewType() == 0
                || holder.getItemViewType() == 3) {
            // Member and search rows hide their divider only at adapter position subCount + 2;
            // with subCount 3 that is position 5.
            holder.setVisible(R.id.v_line, holder.getAdapterPosition() != (subCount + 2));
        } else {
            // Other rows hide the divider when the next row's suspension tag differs, which is the
            // last row of an index group, and always at the very last row. A row without a tag
            // leaves the divider as the recycled view had it.
            if (position < getItemCount() - 1) {
                ContactBaseBean bean = getItem(position);
                if(bean != null && bean.getSuspensionTag() != null) {
                    if (!bean.getSuspensionTag().equals(getItem(position + 1).getSuspensionTag())) {
                        holder.setVisible(R.id.v_line, false);
                    } else {
                        holder.setVisible(R.id.v_line, true);
                    }
                }
            } else {
                //不显示分割线
                holder.setVisible(R.id.v_line, false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBaseBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_name, item.getTarget());
                helper.setImageResource(R.id.iv_icon, ((ContactBean)item).getIconResId());
                helper.setGone(R.id.view_right, true);
                break;
            case 1:
                helper.setText(R.id.tv_name, ((DepartmentBean) item).getOrg_name());
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_department_avatar);
                helper.setGone(R.id.view_right, true);
                // The bean is tagged on the row so the asynchronous count can check that the row
                // still shows this department when the reply arrives.
                helper.itemView.setTag(R.id.tv_count, item);
                // A negative count means unknown: the text is blanked and the total fetched.
                // Success stores it on the bean so later binds show it directly; a failed or
                // unparsable reply leaves it negative, so the next bind asks again.
                if(((DepartmentBean) item).getMemberCount() < 0) {
                    helper.setText(R.id.tv_count, "");
                    HttpApi.Instanse().getContactService()
                            .getOrgUserTotal(((DepartmentBean) item).getOrg_id())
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
                                            ((DepartmentBean)item).setMemberCount(count);
                                            // The holder may have been recycled for another item
                                            // by now; the count is written only while the tag
                                            // still points at this bean.
                                            if (helper.itemView.getTag(R.id.tv_count) == item) {
                                                helper.setText(R.id.tv_count, "(" + count + ")");
                                            }
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }

                                }


                            });
                }else {
                    helper.setText(R.id.tv_count, "(" + ((DepartmentBean) item).getMemberCount() + ")");
                }

                break;
            case 2:
                helper.setText(R.id.tv_name, item.getTarget());
                // Loaded from the member's avatar URL, with the default avatar as placeholder.
                GlideLoader.with(context)
                        .load(((ContactBean)item).getAvatar())
                        .placeholder(R.drawable.ic_user_default_avatar)
                        .diskCacheStrategy(0)
                        .into((ImageView) helper.getView(R.id.iv_icon));
                // The edit icon and admin label are touched only in manage mode.
                helper.setGone(R.id.view_right, isManage);
                if(isManage) {
                    helper.setGone(R.id.tv_label, ((ContactBean)item).isAdmin());
                    helper.setImageResource(R.id.view_right, R.drawable.ic_edit);
                }
                break;
        }
    }
}
