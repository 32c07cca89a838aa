/*
 * Binds class rows that show a class name with its student, parent and teacher counts, fetching
 * the counts per class the first time a row binds. A successful answer stores the counts and a
 * fetched flag on the item, so later binds show the stored numbers without a request. The holder's
 * tag records which item it currently shows, so an answer that arrives after the view was reused
 * for another class updates only its own item and leaves the screen to the next bind.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduUserTotalNumInfo;

//新建班级列表
public class ClassListAdapter extends BaseQuickAdapter<EduChildListInfo.ResultBean.ListBean, BaseViewHolder> {
    public ClassListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final EduChildListInfo.ResultBean.ListBean item) {
        helper.setText(R.id.item_name, item.getOrg_name());
        // This tag is compared in the callback to check the holder still shows this item.
        helper.itemView.setTag(R.id.item_name, item);
        // The flag is set only on success, so a failed or non-success request leaves the row
        // blank, and the next bind of this item asks again.
        if (!item.isRequestCount()) {
            helper.setText(R.id.item_student_num, "");
            helper.setText(R.id.item_parent_num, "");
            helper.setText(R.id.item_teacher_num, "");
            HttpApi.Instanse().getContactService().getEduUserTotal(item.getOrg_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EduUserTotalNumInfo>() {
                        @Override
                        public void doOnNext(EduUserTotalNumInfo result) {
                            if (result.getCode().equals("000000")) {//code为000000表示请求成功
                                item.setRequestCount(true);
                                item.setStudent_count(result.getResult().getStudent_count());
                                item.setParent_count(result.getResult().getParent_count());
                                item.setTeacher_count(result.getResult().getTeacher_count());
                                // The counts are cached on the item before this check, so an item
                                // whose view was rebound meanwhile shows them on its next bind
                                // without another request.
                                if (helper.itemView.getTag(R.id.item_name) == item) {
                                    ((TextView) helper.getView(R.id.item_student_num)).setText(result.getResult().getStudent_count() + "位学生");
                                    ((TextView) helper.getView(R.id.item_parent_num)).setText(result.getResult().getParent_count() + "位家长");
                                    ((TextView) helper.getView(R.id.item_teacher_num)).setText(result.getResult().getTeacher_count() + "位老师");
                                }
                            }
                        }
                    });
        } else {
            ((TextView) helper.getView(R.id.item_student_num)).setText(item.getStudent_count() + "位学生");
            ((TextView) helper.getView(R.id.item_parent_num)).setText(item.getParent_count() + "位家长");
            ((TextView) helper.getView(R.id.item_teacher_num)).setText(item.getTeacher_count() + "位老师");
        }
    }
}
