/*
 * Turns each SetEachClassTeacherListInfo into a row showing the class name and stage text, then
 * for each of the two roles either an add row or a row of names joined with 、. The four row
 * layouts are registered as child clicks, so the screen's child-click handler learns which of them
 * was tapped and at which position.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassHeadTeacherInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SetEachClassTeacherListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置各班老师---班级列表: each class with its stage, its head teachers and its teachers. A role
 * with nobody shows its "add" row, else the names; both rows are child clicks.
 */
public class SettingEachClassListAdapter extends BaseQuickAdapter<SetEachClassTeacherListInfo, BaseViewHolder> {

    public SettingEachClassListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetEachClassTeacherListInfo item) {
        helper.addOnClickListener(R.id.item_layout_add_head_teacher)
                .addOnClickListener(R.id.item_layout_add_teacher)
                .addOnClickListener(R.id.item_layout_head_teacher)
                .addOnClickListener(R.id.item_layout_teacher)
                .setText(R.id.item_class_name, item.getClassName())
                .setText(R.id.item_period, item.getPeriodType());
        // A null head-teacher or teacher list is treated as empty, which shows the matching add
        // row.
        List<String> headTeachers = new ArrayList<>();
        if (item.getHeadTeacherList() != null) {
            for (ClassHeadTeacherInfo.ResultBean.MemberListBean bean : item.getHeadTeacherList()) {
                headTeachers.add(bean.getName());
            }
        }
        List<String> teachers = new ArrayList<>();
        if (item.getTeacherList() != null) {
            for (ClassTeacherListInfo.ResultBean.MemberListBean bean : item.getTeacherList()) {
                teachers.add(bean.getName());
            }
        }
        // setGone(id, visible) shows a view when the flag is true, so exactly one of the add row
        // and the name row per role stays visible; for example, names 张三 and 李四 give "张三、李四" and
        // hide the add row.
        helper.setGone(R.id.item_layout_add_head_teacher, headTeachers.isEmpty())
                .setGone(R.id.item_layout_head_teacher, !headTeachers.isEmpty())
                .setText(R.id.item_head_teacher_name, TextUtils.join("、", headTeachers))
                .setGone(R.id.item_layout_add_teacher, teachers.isEmpty())
                .setGone(R.id.item_layout_teacher, !teachers.isEmpty())
                .setText(R.id.item_teacher_name, TextUtils.join("、", teachers));
    }
}
