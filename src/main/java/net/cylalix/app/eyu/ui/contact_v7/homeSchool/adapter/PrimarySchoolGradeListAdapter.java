/*
 * Grade list that posts its class-number picks under select_primary_school_class_number, so
 * listeners can tell which stage each pick belongs to.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import java.util.List;

//设置班级数---小学年级列表
public class PrimarySchoolGradeListAdapter extends GradeClassNumberListAdapter {

    public PrimarySchoolGradeListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data, "select_primary_school_class_number");
    }
}
