/*
 * Lets the user rename or delete one class node, given its orgId, its current name and the type
 * title from the intent. Save trims the name, rejects an empty one, and sends a rename with
 * org_name through EduRequest; on success it posts the event built by renamed and closes. Delete
 * asks first, then sends the delete request, posts refresh_class_list and closes. Subclasses swap
 * the rename request and event through update and renamed.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级编辑页面 (extras orgId, edit_content: the name, type_title "班级"): 保存 renames the class and
 * posts refresh_class_name with the new name; 删除 asks first, deletes it and posts
 * refresh_class_list. GradeEditActivity is the same page for a grade.
 */
public class ClassEditActivity extends AppCompatActivity {

    /**
     * Protected so a subclass sees the same node id and title; typeTitle is null when the extra is
     * missing, which shows as "null" in titles and toasts.
     */
    protected String orgId;
    protected String typeTitle;
    private EditText editName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_name_edit);
        orgId = getIntent().getStringExtra("orgId");
        typeTitle = getIntent().getStringExtra("type_title");
        ((TextView) findViewById(R.id.tv_title)).setText("编辑" + typeTitle);
        editName = findViewById(R.id.edit_name);
        editName.setText(getIntent().getStringExtra("edit_content"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        // The delete confirmation only starts the request; the page closes and the list refresh is
        // posted only after the server answers with the success code.
        findViewById(R.id.tv_delete).setOnClickListener(v -> EditDeletePromptDialog.showDialog(getSupportFragmentManager(), "删除" + typeTitle,
                confirm -> EduRequest.send(this, HttpApi.Instanse().getContactService().deleteEdu(EduRequest.params(orgId)), "删除成功", () -> {
                    EventBus.getDefault().post(new EventMessage("refresh_class_list"));
                    finish();
                })));
    }

    private void save() {
        String name = editName.getText().toString().trim();
        // trim() comes first, so a name of only spaces counts as empty and sends nothing.
        if (name.isEmpty()) {
            ToastUtil.showToast("请输入" + typeTitle + "名称");
            return;
        }
        // Starts from the shared top org, node and session body and adds only the new name.
        HashMap<String, Object> paramsMap = EduRequest.params(orgId);
        paramsMap.put("org_name", name);
        EduRequest.send(this, update(paramsMap), "修改成功", () -> {
            EventBus.getDefault().post(renamed(name));
            finish();
        });
    }

    /**
     * Hook for the rename request; a grade page returns its own endpoint here.
     */
    protected Flowable<ResponseBody> update(HashMap<String, Object> paramsMap) {
        return HttpApi.Instanse().getContactService().updateClass(paramsMap);
    }

    /**
     * Hook for the success event; the name travels in the event so listeners can update without
     * reloading.
     */
    protected EventMessage renamed(String name) {
        EventMessage eventMessage = new EventMessage("refresh_class_name");
        eventMessage.setClassName(name);
        return eventMessage;
    }
}
