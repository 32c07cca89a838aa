/*
 * Grade list that posts its class-number picks under select_kindergarten_class_number, so
 * listeners can tell which stage a pick belongs to.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter;

import java.util.List;

//设置班级数---幼儿园年级列表
public class KindergartenGradeListAdapter extends GradeClassNumberListAdapter {

    public KindergartenGradeListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data, "select_kindergarten_class_number");
    }
}
