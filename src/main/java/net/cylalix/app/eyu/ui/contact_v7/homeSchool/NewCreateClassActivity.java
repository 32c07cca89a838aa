/*
 * Adds a class under one grade. The screen reuses the name-edit layout with the grade name as a
 * fixed prefix, and the save button turns the typed name into a createClass request that goes to
 * EduRequest.send along with a callback. That callback posts refresh_class_list on EventBus before
 * it closes the screen, so the list page hears of the change while this screen still exists.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建班级页面 (extras orgId: the grade, grade_name: its first three characters). The class is
 * named grade_name plus what is typed (e.g. "一年级" + "(3)班"), the prefix by which the grade page
 * finds its classes; 保存 creates it in the grade and posts refresh_class_list.
 */
public class NewCreateClassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_name_edit);
        // parent_id and the name prefix both come from these two extras, and the save listener
        // below captures them once.
        String orgId = getIntent().getStringExtra("orgId");
        String gradeName = getIntent().getStringExtra("grade_name");
        ((TextView) findViewById(R.id.tv_title)).setText("新建班级");
        TextView tvPrefix = findViewById(R.id.tv_prefix);
        tvPrefix.setText(gradeName);
        tvPrefix.setVisibility(View.VISIBLE);
        EditText editName = findViewById(R.id.edit_name);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty, so that case shows the toast and
            // sends nothing.
            String name = editName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.showToast("请输入班级名称");
                return;
            }
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
            paramsMap.put("parent_id", orgId);
            paramsMap.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
            // The stored name is the grade prefix plus the typed text, because the user types only
            // the part that follows the prefix shown in tv_prefix.
            paramsMap.put("org_name", gradeName + name);
            EduRequest.send(this, HttpApi.Instanse().getContactService().createClass(paramsMap), "创建成功", () -> {
                EventBus.getDefault().post(new EventMessage("refresh_class_list"));
                finish();
            });
        });
    }
}
