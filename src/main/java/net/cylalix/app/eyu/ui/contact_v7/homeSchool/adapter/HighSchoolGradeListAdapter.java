/*
 * Grade list that posts its class-number picks under select_high_school_class_number, so listeners
 * can tell which stage a pick belongs to.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import java.util.List;

//设置班级数---高中年级列表
public class HighSchoolGradeListAdapter extends GradeClassNumberListAdapter {

    public HighSchoolGradeListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data, "select_high_school_class_number");
    }
}
