/*
 * Screen for adding one member to the user's current top-level organization: it collects form
 * input and posts it through the contact service. On start it fires three independent requests for
 * user types, subjects and technical titles, and it seeds the department list from the parent
 * department passed in the launching intent. Each response fills a field that a picker later
 * reads. Choices are held in a view tag and in position fields, and addMember reads them back when
 * it builds the request map. The screen closes only after the server reports success.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.addressbook.AddressBookUtil;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubjectListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.TechnicalTitleListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTypeInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.SelGenderDialog;
import net.cylalix.app.eyu.utils.SoftInputUtil;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.DepartmentView;
import net.cylalix.app.eyu.views.picker.SingleSelectionOptionsPickerView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddMemberActivity extends BaseAppCompatActivity {


    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.department_ll)
    LinearLayout departmentLl;
    @BindView(R.id.post_et)
    EditText postEt;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;

    /**
     * Departments the new member will join. The list starts with the intent's parent department
     * and is replaced wholesale by the selection screen's result. addMember joins its ids into
     * parent_dep_ids.
     */
    private ArrayList<DepartmentBean> departmentList;
    /**
     * Stays null until loadData picks the block for the current organization type; the type picker
     * reads it.
     */
    private List<UserTypeInfo.ResultBean.OrgBean.TypeListBean> userTypeList;
    private List<TechnicalTitleListInfo.ResultBean> titleList;
    private List<SubjectListInfo.ResultBean.SystemListBean> subjectList;
    /**
     * Index into subjectList of the chosen subject, or -1 while none is chosen. addMember sends a
     * subject only when this is zero or more.
     */
    private int selSubjectPos = -1;
    /**
     * Index into titleList of the chosen title, or -1 while none is chosen; it is used the same
     * way as selSubjectPos.
     */
    private int selTitlePos = -1;

    /**
     * Whole user-type response, kept so loadData can choose its org, school or company block.
     */
    private UserTypeInfo.ResultBean userTypeInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_add_member_new;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The three requests run in parallel and may finish in any order, and none of them depends
        // on the department setup below.
        getUserType();
        getSubjectList(null);
        getTechnicalTitle(null);
        // Clears the layout before adding the single preset department row, so only that row is
        // shown.
        departmentLl.removeAllViews();
        departmentList = new ArrayList<>();
        DepartmentView dv = new DepartmentView(that);
        // Extras from the launching screen, used so the form opens with that department already
        // chosen.
        String parent_dep_ids = getIntent().getStringExtra("parent_dep_ids");
        String parent_dep_name = getIntent().getStringExtra("parent_dep_name");
        dv.setDepartment(parent_dep_name, parent_dep_ids);
        dv.setOrganizationName(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_name());
        departmentLl.addView(dv);

        // Mirrors the displayed row in departmentList so the selection screen and addMember both
        // see the preset department.
        DepartmentBean bean = new DepartmentBean();
        bean.setOrg_id(parent_dep_ids);
        bean.setOrg_name(parent_dep_name);

        departmentList.add(bean);
    }


    @OnClick({R.id.gender_tv, R.id.type_tv, R.id.title_tv, R.id.subject_tv, R.id.set_department_ll, R.id.add_member_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gender_tv://性别
                // The dialog takes one callback per gender button. Only these two labels are set
                // here, and addMember maps them to "1" and "0".
                SelGenderDialog.showDialog(getSupportFragmentManager(), v -> {
                    genderTv.setText("男");
                }, v -> {
                    genderTv.setText("女");
                });
                break;

            case R.id.type_tv:
                // userTypeList is null until getUserType succeeds and loadData finds a matching
                // organization type, so before then this tap does nothing.
                if (userTypeList != null) {
                    SoftInputUtil.hideSoftKeyboard(view);
                    SingleSelectionOptionsPickerView<UserTypeInfo.ResultBean.OrgBean.TypeListBean> singleSelectionOptionsPickerView
                            = new SingleSelectionOptionsPickerView<>();
                    singleSelectionOptionsPickerView.setTitle("选择类型");
                    // Preselects the row whose id equals the id held in the view's tag, such as
                    // the default type that loadData sets. With no match, no position is set.
                    for (int i = 0; i < userTypeList.size(); i++) {
                        if (userTypeList.get(i).getId().equals(mTypeTv.getTag())) {
                            singleSelectionOptionsPickerView.setSelectPosition(i);
                            break;
                        }
                    }
                    singleSelectionOptionsPickerView.getOptionsPickerView(this, this, userTypeList).show();
                    // The chosen type's id goes into the tag, and addMember sends it as user_type.
                    singleSelectionOptionsPickerView.setSingleSelectionListener(position -> {
                        mTypeTv.setText(userTypeList.get(position).getName());
                        mTypeTv.setTag(userTypeList.get(position).getId());
                    });
                }
                break;

            case R.id.title_tv:
                SoftInputUtil.hideSoftKeyboard(view);
                showTechnicalTitleDialog();
                break;

            case R.id.subject_tv:
                SoftInputUtil.hideSoftKeyboard(view);
                showSubjectDialog();
                break;
            case R.id.set_department_ll:
                // Request code 1 is matched in onActivityResult. The current list is passed so the
                // selection screen starts from what is already chosen.
                StartIntent.startSelDepartmentActivityForResult(that, 2, 1, departmentList);
                break;

            case R.id.add_member_tv:
                // Checks run in order and stop at the first failure, so at most one toast shows,
                // and addMember runs only after all three pass.
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtil.showToast("请输入姓名");
                } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtil.showToast("请输入电话号码");
                } else if (!AddressBookUtil.isMobileNum(phoneEt.getText().toString())) {
                    ToastUtil.showToast("电话号码格式不正确");
                } else {
                    addMember();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the department selection started with request code 1 is handled. The returned list
        // replaces the old one entirely, and every row is rebuilt from it under the current top
        // organization's name.
        if (resultCode == RESULT_OK && requestCode == 1) {
            departmentList = (ArrayList<DepartmentBean>) data.getSerializableExtra("list");
            departmentLl.removeAllViews();
            JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
            String topOrgName = loginInfo.getLast_top_org_name();
            for (DepartmentBean bean : departmentList) {
                DepartmentView dv = new DepartmentView(this);
                dv.setDepartment(bean.getOrg_name(), bean.getOrg_id());
                dv.setOrganizationName(topOrgName);
                departmentLl.addView(dv);
            }
        }
    }


    /**
     * 获取用户类型
     */
    private void getUserType() {
        HttpApi.Instanse().getContactService().getUserType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserTypeInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserTypeInfo>() {
                    @Override
                    public void doOnNext(UserTypeInfo result) {
                        // The types are used only when the result code matches "000000"; otherwise
                        // userTypeList stays null.
                        if ("000000".equals(result.getCode())) {
                            userTypeInfoResult = result.getResult();
                            loadData();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }

    /**
     * 根据组织类型加载用户类型.
     */
    private void loadData() {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String lastTopOrgId = loginInfo.getLast_top_org_id();
        List<UserTopOrgBean> topOrgBeans = loginInfo.getUser_top_org();
        // Only the entry for the last-used top organization matters, and the outer break stops the
        // loop after it. An org type other than the three cases leaves userTypeList null and the
        // type field unset.
        for (UserTopOrgBean bean : topOrgBeans) {
            if (bean.getTop_org_id().equals(lastTopOrgId)) {
                //1：政府，2：学校，8：企业
                switch (bean.getOrg_type()) {
                    case "1":
                        // Each case takes the type list and the default type from its own block,
                        // and it shows the default's name with its id in the tag.
                        if (userTypeInfoResult != null) {
                            userTypeList = userTypeInfoResult.getOrg().getType_list();
                            mTypeTv.setText(userTypeInfoResult.getOrg().getDefaultX().getName());
                            mTypeTv.setTag(userTypeInfoResult.getOrg().getDefaultX().getId());
                        }
                        break;
                    case "2":
                        if (userTypeInfoResult != null) {
                            userTypeList = userTypeInfoResult.getSchool().getType_list();
                            mTypeTv.setText(userTypeInfoResult.getSchool().getDefaultX().getName());
                            mTypeTv.setTag(userTypeInfoResult.getSchool().getDefaultX().getId());
                        }
                        break;
                    case "8":
                        if (userTypeInfoResult != null) {
                            userTypeList = userTypeInfoResult.getCompany().getType_list();
                            mTypeTv.setText(userTypeInfoResult.getCompany().getDefaultX().getName());
                            mTypeTv.setTag(userTypeInfoResult.getCompany().getDefaultX().getId());
                        }
                        break;
                }
                break;
            }
        }
    }

    private void addMember() {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        // Required fields go into the top-level map. The phone is sent as typed, while the name is
        // trimmed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        map.put("usession_id", usession_id);
        map.put("phone", phoneEt.getText().toString());
        map.put("name", nameEt.getText().toString().trim());
        String type_id = (String) mTypeTv.getTag();
        map.put("user_type", type_id);
        // Joins department ids with commas and then drops the trailing one; for example, ids a and
        // b give "a,b," and then "a,b".
        StringBuilder sb = new StringBuilder();
        for (DepartmentBean bean : departmentList) {
            sb.append(bean.getOrg_id()).append(",");
        }
        // With an empty department list nothing is appended, and parent_dep_ids is left out of the
        // request.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            map.put("parent_dep_ids", sb.toString());
        }
        //附加的信息.
        JsonObject array = new JsonObject();
        String gender = "";
        // Maps the gender label to a code: "女" gives "0", "男" gives "1", "未知" gives "2" and "保密"
        // gives "3". Any other text leaves the code empty, and then no gender key is added.
        if ("女".equals(genderTv.getText().toString())) {
            gender = "0";
        } else if ("男".equals(genderTv.getText().toString())) {
            gender = "1";
        } else if ("未知".equals(genderTv.getText().toString())) {
            gender = "2";
        } else if ("保密".equals(genderTv.getText().toString())) {
            gender = "3";
        }
        if (!TextUtils.isEmpty(gender))
            array.addProperty("gender", gender);

        if (!TextUtils.isEmpty(postEt.getText().toString()))
            array.addProperty("job", postEt.getText().toString());

        // Positions index the lists loaded at start, and -1 means nothing was chosen, so the key
        // is skipped.
        if (selTitlePos >= 0)
            array.addProperty("technical_title", titleList.get(selTitlePos).getTechnical_id());
        if (selSubjectPos >= 0) {
            array.addProperty("subject", subjectList.get(selSubjectPos).getSubject_id());
        }

        map.put("member_show_filed", array);
        HttpApi.Instanse().getContactService().addMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            // The raw body is parsed by hand. A "000000" code shows a success
                            // toast and closes the screen, while any other code shows the server's
                            // message.
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("添加成功");
                                finish();
                            } else {
                                ToastUtil.showToast(mObject.getString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is only logged, which leaves
                            // the screen open with no toast.
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }

    /**
     * 获取学科
     */
    private void getSubjectList(final String current_id) {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        map.put("usession_id", usession_id);
        HttpApi.Instanse().getContactService().getSchoolSubject(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SubjectListInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<SubjectListInfo>() {
                    @Override
                    public void doOnNext(SubjectListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            // A fresh list is built on each success, system subjects first and
                            // then custom ones, so positions count through both. For example, with
                            // 3 system and 2 custom subjects, position 3 is the first custom one.
                            subjectList = new ArrayList<>();
                            subjectList.addAll(result.getResult().getSystem_list());
                            subjectList.addAll(result.getResult().getCustom_list());
                            // current_id preselects a subject by id. initViews passes null, so
                            // this step is skipped at start.
                            if (!TextUtils.isEmpty(current_id)) {
                                for (int i = 0; i < subjectList.size(); i++) {
                                    SubjectListInfo.ResultBean.SystemListBean bean = subjectList.get(i);
                                    if (current_id.equals(bean.getSubject_id())) {
                                        selSubjectPos = i;
                                        subjectTv.setText(bean.getSubject_name());
                                        break;
                                    }
                                }
                            }
                        }

                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }

    /**
     * 弹出学科选择框
     */
    private void showSubjectDialog() {
        SingleSelectionOptionsPickerView<SubjectListInfo.ResultBean.SystemListBean> singleSelectionOptionsPickerView
                = new SingleSelectionOptionsPickerView<>();
        singleSelectionOptionsPickerView.setTitle("选择学科");
        // Opens on the saved position when it is above zero, and otherwise on the first row.
        singleSelectionOptionsPickerView.setSelectPosition(selSubjectPos > 0 ? selSubjectPos : 0);
        singleSelectionOptionsPickerView.getOptionsPickerView(that, that, subjectList).show();
        // Stores the position rather than the id; addMember turns it back into an id through
        // subjectList.
        singleSelectionOptionsPickerView.setSingleSelectionListener(position -> {
            selSubjectPos = position;
            subjectTv.setText(subjectList.get(position).getSubject_name());
        });
    }

    /**
     * 获取职称
     */
    private void getTechnicalTitle(final String current_id) {
        HttpApi.Instanse().getContactService().getTechnicalTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TechnicalTitleListInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<TechnicalTitleListInfo>() {
                    @Override
                    public void doOnNext(TechnicalTitleListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            // Replaces any earlier list with the server's list as returned, so
                            // selTitlePos indexes this list directly.
                            titleList = result.getResult();
                            // Preselects a title by id when one is given. initViews passes null,
                            // so at start no title is chosen.
                            if (!TextUtils.isEmpty(current_id)) {
                                for (int i = 0; i < titleList.size(); i++) {
                                    TechnicalTitleListInfo.ResultBean bean = titleList.get(i);
                                    if (current_id.equals(bean.getTechnical_id())) {
                                        selTitlePos = i;
                                        titleTv.setText(bean.getTechnical_title());
                                        break;
                                    }
                                }
                            }
                        }

                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }

    /**
     * 显示职称列表
     */
    private void showTechnicalTitleDialog() {
        SingleSelectionOptionsPickerView<TechnicalTitleListInfo.ResultBean> singleSelectionOptionsPickerView
                = new SingleSelectionOptionsPickerView<>();
        singleSelectionOptionsPickerView.setTitle("选择职称");
        // Opens on the saved title when its position is above zero, and otherwise on the first
        // row.
        singleSelectionOptionsPickerView.setSelectPosition(selTitlePos > 0 ? selTitlePos : 0);
        singleSelectionOptionsPickerView.getOptionsPickerView(that, that, titleList).show();
        // Keeps the chosen position for addMember, which reads the technical id from titleList at
        // that index.
        singleSelectionOptionsPickerView.setSingleSelectionListener(position -> {
            selTitlePos = position;
            titleTv.setText(titleList.get(position).getTechnical_title());
        });
    }
}
