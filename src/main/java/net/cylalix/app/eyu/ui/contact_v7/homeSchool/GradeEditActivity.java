/*
 * Reuses the class edit page for a grade: the layout, save and delete flow are inherited, and this
 * class adds the school section label above the name. It renames through updateGrade and announces
 * the new name as refresh_grade_name with the grade name set.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.module.api.HttpApi;

import okhttp3.ResponseBody;

/**
 * 年级编辑页面 (extras orgId, edit_content, type_title "年级", schoolSectionName: the grade's
 * section, shown above the name): renames with updateGrade and posts refresh_grade_name.
 */
public class GradeEditActivity extends ClassEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super sets the layout first, so tv_section can only be looked up after that call.
        super.onCreate(savedInstanceState);
        TextView tvSection = findViewById(R.id.tv_section);
        tvSection.setText(getIntent().getStringExtra("schoolSectionName"));
        tvSection.setVisibility(View.VISIBLE);
    }

    /**
     * Same body as the class rename, org_name included, sent to the grade endpoint.
     */
    @Override
    protected Flowable<ResponseBody> update(HashMap<String, Object> paramsMap) {
        return HttpApi.Instanse().getContactService().updateGrade(paramsMap);
    }

    /**
     * Listeners receive the new grade name in the event itself.
     */
    @Override
    protected EventMessage renamed(String name) {
        EventMessage eventMessage = new EventMessage("refresh_grade_name");
        eventMessage.setGradeName(name);
        return eventMessage;
    }
}
