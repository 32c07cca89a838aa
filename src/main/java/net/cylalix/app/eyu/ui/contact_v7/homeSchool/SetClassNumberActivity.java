/*
 * Collects a class count for each grade of up to four school sections and submits them to the
 * server. onCreate reads the section flags and grade counts from the Intent. initUI then shows
 * only the selected section layouts and builds the grade labels, and initRecyclerView gives each
 * label list to its adapter. EventBus messages of the four select_*_class_number types fill one
 * map per section, keyed by grade number. On save, when no orgId was passed, a campus is created
 * first and its returned id becomes orgId. createSchoolSection then posts the period and grade
 * payload under that id and, on success, posts close and refresh events and finishes.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.HighSchoolGradeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.KindergartenGradeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.MiddleSchoolGradeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.PrimarySchoolGradeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.PeriodArrBean;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen keeps all of its state in fields, so the orgId set by a successful createCampus
 * survives a later save press on the same instance.
 */
public class SetClassNumberActivity extends AppCompatActivity {


    @BindView(R.id.kindergarten_recycler_view)
    RecyclerView kindergartenRecyclerView;
    @BindView(R.id.primary_school_recycler_view)
    RecyclerView primarySchoolRecyclerView;
    @BindView(R.id.middle_school_recycler_view)
    RecyclerView middleSchoolRecyclerView;
    @BindView(R.id.high_school_recycler_view)
    RecyclerView highSchoolRecyclerView;
    @BindView(R.id.layout_kindergarten)
    LinearLayout layoutKindergarten;
    @BindView(R.id.layout_primary_school)
    LinearLayout layoutPrimarySchool;
    @BindView(R.id.layout_middle_school)
    LinearLayout layoutMiddleSchool;
    @BindView(R.id.layout_high_school)
    LinearLayout layoutHighSchool;

    /**
     * These flags set which section layouts are visible and which periods createSchoolSection adds
     * to the payload. Each defaults to false when the extra is missing.
     */
    private boolean isSelectKindergarten;
    private boolean isSelectPrimarySchool;
    private boolean isSelectMiddleSchool;
    private boolean isSelectHighSchool;
    /**
     * Each count sets both the number of grade labels and the number of grade entries sent. The
     * default of 0 gives an empty list and a period with no grades.
     */
    private int kindergartenGradeNumber;
    private int primarySchoolGradeNumber;
    private int middleSchoolGradeNumber;
    private int highSchoolGradeNumber;
    /**
     * The label lists are filled in initUI before initRecyclerView passes these same list objects
     * to the adapters, so the lists already hold their labels when they are attached.
     */
    private List<String> kindergartenGradeList = new ArrayList<>();
    private List<String> primarySchoolGradeList = new ArrayList<>();
    private List<String> middleSchoolGradeList = new ArrayList<>();
    private List<String> highSchoolGradeList = new ArrayList<>();
    /**
     * Gson serializes this list into the period_arr request field in createSchoolSection.
     */
    private List<PeriodArrBean> period_arr = new ArrayList<>();
    /**
     * Each map goes from a grade number string ("1", "2", ...) to the class count string picked
     * for it. onEventMainThread writes the maps and createSchoolSection reads them. A later pick
     * for the same grade replaces the earlier one.
     */
    private HashMap<String, String> kindergartenClassNumberList = new HashMap<>();
    private HashMap<String, String> primarySchoolClassNumberList = new HashMap<>();
    private HashMap<String, String> middleSchoolClassNumberList = new HashMap<>();
    private HashMap<String, String> highSchoolClassNumberList = new HashMap<>();
    /**
     * campus_name and period_ids are used only by createCampus. An empty period_ids means the
     * screen closes right after the campus is created, with no sections made.
     */
    private String campus_name;
    private String period_ids;
    /**
     * An empty or null orgId means a campus must be created first. It is later sent as parent_id
     * in createSchoolSection.
     */
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // If the Intent is null, the flags stay false and the counts stay 0, so every section is
        // hidden and any payload has no periods.
        if (intent != null){
            orgId = intent.getStringExtra("orgId");
            campus_name = intent.getStringExtra("campus_name");
            period_ids = intent.getStringExtra("period_ids");
            isSelectKindergarten = intent.getBooleanExtra("isSelectKindergarten", false);
            isSelectPrimarySchool = intent.getBooleanExtra("isSelectPrimarySchool", false);
            isSelectMiddleSchool = intent.getBooleanExtra("isSelectMiddleSchool", false);
            isSelectHighSchool = intent.getBooleanExtra("isSelectHighSchool", false);
            kindergartenGradeNumber = intent.getIntExtra("kindergartenGradeNumber", 0);
            primarySchoolGradeNumber = intent.getIntExtra("primarySchoolGradeNumber", 0);
            middleSchoolGradeNumber = intent.getIntExtra("middleSchoolGradeNumber", 0);
            highSchoolGradeNumber = intent.getIntExtra("highSchoolGradeNumber", 0);
        }

        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        // The EventBus registration here is undone in onDestroy.
        setContentView(R.layout.activity_set_class_number);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // initUI has to run first because it fills the label lists that initRecyclerView passes to
        // the adapters.
        initUI();
        initRecyclerView();
    }

    private void initUI() {
        if (isSelectKindergarten){
            layoutKindergarten.setVisibility(View.VISIBLE);
        }else {
            layoutKindergarten.setVisibility(View.GONE);
        }

        if (isSelectPrimarySchool){
            layoutPrimarySchool.setVisibility(View.VISIBLE);
        }else {
            layoutPrimarySchool.setVisibility(View.GONE);
        }

        if (isSelectMiddleSchool){
            layoutMiddleSchool.setVisibility(View.VISIBLE);
        }else {
            layoutMiddleSchool.setVisibility(View.GONE);
        }

        if (isSelectHighSchool){
            layoutHighSchool.setVisibility(View.VISIBLE);
        }else {
            layoutHighSchool.setVisibility(View.GONE);
        }

        // Labels are built even for sections that are hidden. With a count of 3, i = 0, 1, 2 gives
        // "1年级2018级", "2年级2017级" and "3年级2016级".
        for (int i=0;i<kindergartenGradeNumber;i++){
            kindergartenGradeList.add((i+1)+"年级"+(2018-i)+"级");
        }

        for (int i=0;i<primarySchoolGradeNumber;i++){
            primarySchoolGradeList.add((i+1)+"年级"+(2018-i)+"级");
        }

        for (int i=0;i<middleSchoolGradeNumber;i++){
            middleSchoolGradeList.add((i+1)+"年级"+(2018-i)+"级");
        }

        for (int i=0;i<highSchoolGradeNumber;i++){
            highSchoolGradeList.add((i+1)+"年级"+(2018-i)+"级");
        }
    }

    private void initRecyclerView() {

        // The four lists are set up the same way, each vertical and with nested scrolling turned
        // off. The item layout is the same for all four, and only the adapter class differs.
        kindergartenRecyclerView.setHasFixedSize(true);
        kindergartenRecyclerView.setNestedScrollingEnabled(false);
        kindergartenRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        KindergartenGradeListAdapter kindergartenGradeListAdapter = new KindergartenGradeListAdapter(R.layout.item_setting_class_number_grade_list, kindergartenGradeList);
        kindergartenRecyclerView.setAdapter(kindergartenGradeListAdapter);

        primarySchoolRecyclerView.setHasFixedSize(true);
        primarySchoolRecyclerView.setNestedScrollingEnabled(false);
        primarySchoolRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PrimarySchoolGradeListAdapter primarySchoolGradeListAdapter = new PrimarySchoolGradeListAdapter(R.layout.item_setting_class_number_grade_list, primarySchoolGradeList);
        primarySchoolRecyclerView.setAdapter(primarySchoolGradeListAdapter);

        middleSchoolRecyclerView.setHasFixedSize(true);
        middleSchoolRecyclerView.setNestedScrollingEnabled(false);
        middleSchoolRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MiddleSchoolGradeListAdapter middleSchoolGradeListAdapter = new MiddleSchoolGradeListAdapter(R.layout.item_setting_class_number_grade_list, middleSchoolGradeList);
        middleSchoolRecyclerView.setAdapter(middleSchoolGradeListAdapter);

        highSchoolRecyclerView.setHasFixedSize(true);
        highSchoolRecyclerView.setNestedScrollingEnabled(false);
        highSchoolRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HighSchoolGradeListAdapter highSchoolGradeListAdapter = new HighSchoolGradeListAdapter(R.layout.item_setting_class_number_grade_list, highSchoolGradeList);
        highSchoolRecyclerView.setAdapter(highSchoolGradeListAdapter);
    }

    /**
     * Back and previous both close the screen without sending anything. Save takes one of two
     * request paths, depending on orgId.
     */
    @OnClick({R.id.iv_back, R.id.tv_save,R.id.tv_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_previous:
                finish();
                break;
            case R.id.tv_save:
                // With no orgId, the campus has to be created before its sections can name it as
                // parent_id.
                if (TextUtils.isEmpty(orgId)){

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("school_name", campus_name);
                    hashMap.put("period_ids", period_ids);
                    // top_org_id and usession_id come from the current user held by
                    // EyuApplication.I. The same values are sent again in createSchoolSection.
                    hashMap.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
                    hashMap.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());

                    // The request runs on the io scheduler, and the result is delivered on the
                    // main thread, where the toasts, finish and event posts take place.
                    HttpApi.Instanse().getContactService().createCampus(hashMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseBody>(SetClassNumberActivity.this, true) {
                                @Override
                                public void doOnNext(ResponseBody result) {

                                    try {
                                        // Reading the body with string() can throw IOException,
                                        // which is only logged, with no toast shown.
                                        JSONObject mObject = new JSONObject(result.string());

                                        String code = mObject.getString("code");
                                        String message = mObject.getString("message");

                                        // Only the code "000000" counts as success. Any other code
                                        // shows the server's message and leaves the screen open.
                                        if ("000000".equals(code)){
                                            // The new id is saved in orgId, so createSchoolSection
                                            // sends it as parent_id, and a later save press goes
                                            // straight to createSchoolSection.
                                            orgId = mObject.getString("result");
                                            // When periods were chosen, this screen stays open
                                            // until the section request succeeds. Otherwise it
                                            // closes now and asks the campus creation screen to
                                            // close too.
                                            if (!TextUtils.isEmpty(period_ids)){
                                                createSchoolSection();
                                            }else {
                                                SetClassNumberActivity.this.finish();
                                                EventBus.getDefault().post(new EventMessage("close_new_create_campus_activity"));
                                            }
                                            // refresh_campus_list is posted on both success
                                            // branches, because the campus exists either way.
                                            EventBus.getDefault().post(new EventMessage("refresh_campus_list"));
                                        }else {
                                            ToastUtil.showToast(message);
                                        }
                                    } catch (JSONException e) {
                                        // An unreadable or malformed body is logged, and the
                                        // user sees the generic error message.
                                        e.printStackTrace();
                                        ToastUtil.showToast("当前网络异常，请稍后再试");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    ToastUtil.showToast("当前网络异常，请稍后再试");
                                }
                            });
                }else {
                    // An orgId that is already known skips campus creation.
                    createSchoolSection();
                }
                break;
        }
    }

    /**
     * Builds one PeriodArrBean for each selected section and posts them with parent_id set to
     * orgId. On success it signals the other screens and closes.
     */
    public void createSchoolSection() {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        hashMap.put("parent_id", orgId);
        hashMap.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());

        // Rebuild the period list for each request so a retry doesn't send duplicates
        period_arr.clear();

        // Each selected section sends a fixed period_number: kindergarten "3", primary "0", middle
        // "1" and high "2". Grade numbers run from 1 to the section's count.
        if (isSelectKindergarten) {
            PeriodArrBean periodArrBean = new PeriodArrBean();
            periodArrBean.setPeriod_number("3");
            List<PeriodArrBean.PeriodGradeBean> period_grade = new ArrayList<>();

            for (int i=0;i< kindergartenGradeNumber;i++){
                PeriodArrBean.PeriodGradeBean periodGradeBean = new PeriodArrBean.PeriodGradeBean();
                periodGradeBean.setGrade_number(String.valueOf(i+1));
                // A grade whose class count was not picked defaults to one class; the others take
                // the map entry for their grade number.
                if (kindergartenClassNumberList.containsKey(String.valueOf(i+1))){
                    periodGradeBean.setClass_num(kindergartenClassNumberList.get(String.valueOf(i+1)));

                }else {
                    periodGradeBean.setClass_num("1");
                }
                period_grade.add(periodGradeBean);
            }

            periodArrBean.setPeriod_grade(period_grade);
            period_arr.add(periodArrBean);
        }

        // Example: a primary count of 2 with the map {"2":"4"} gives the grades [{grade_number
        // "1", class_num "1"}, {grade_number "2", class_num "4"}].
        if (isSelectPrimarySchool) {
            PeriodArrBean periodArrBean = new PeriodArrBean();
            periodArrBean.setPeriod_number("0");
            List<PeriodArrBean.PeriodGradeBean> period_grade = new ArrayList<>();

            for (int i=0;i< primarySchoolGradeNumber;i++){
                PeriodArrBean.PeriodGradeBean periodGradeBean = new PeriodArrBean.PeriodGradeBean();
                periodGradeBean.setGrade_number(String.valueOf(i+1));
                // The lookup key is String.valueOf(i+1), so a map entry keyed any other way, such
                // as "02", is never matched and that grade falls back to "1".
                if (primarySchoolClassNumberList.containsKey(String.valueOf(i+1))){
                    periodGradeBean.setClass_num(primarySchoolClassNumberList.get(String.valueOf(i+1)));

                }else {
                    periodGradeBean.setClass_num("1");
                }
                period_grade.add(periodGradeBean);

            }

            periodArrBean.setPeriod_grade(period_grade);
            period_arr.add(periodArrBean);
        }

        // Middle school uses the same per-grade build as the sections above, with its own count
        // and map.
        if (isSelectMiddleSchool) {
            PeriodArrBean periodArrBean = new PeriodArrBean();
            periodArrBean.setPeriod_number("1");
            List<PeriodArrBean.PeriodGradeBean> period_grade = new ArrayList<>();

            for (int i=0;i< middleSchoolGradeNumber;i++){
                PeriodArrBean.PeriodGradeBean periodGradeBean = new PeriodArrBean.PeriodGradeBean();
                periodGradeBean.setGrade_number(String.valueOf(i+1));
                if (middleSchoolClassNumberList.containsKey(String.valueOf(i+1))){
                    periodGradeBean.setClass_num(middleSchoolClassNumberList.get(String.valueOf(i+1)));

                }else {
                    periodGradeBean.setClass_num("1");
                }
                period_grade.add(periodGradeBean);

            }

            periodArrBean.setPeriod_grade(period_grade);
            period_arr.add(periodArrBean);
        }

        // High school uses the same per-grade build as well. If no section is selected, period_arr
        // stays empty and an empty array is sent.
        if (isSelectHighSchool) {
            PeriodArrBean periodArrBean = new PeriodArrBean();
            periodArrBean.setPeriod_number("2");
            List<PeriodArrBean.PeriodGradeBean> period_grade = new ArrayList<>();

            for (int i=0;i< highSchoolGradeNumber;i++){
                PeriodArrBean.PeriodGradeBean periodGradeBean = new PeriodArrBean.PeriodGradeBean();
                periodGradeBean.setGrade_number(String.valueOf(i+1));
                if (highSchoolClassNumberList.containsKey(String.valueOf(i+1))){
                    periodGradeBean.setClass_num(highSchoolClassNumberList.get(String.valueOf(i+1)));

                }else {
                    periodGradeBean.setClass_num("1");
                }
                period_grade.add(periodGradeBean);

            }

            periodArrBean.setPeriod_grade(period_grade);
            period_arr.add(periodArrBean);
        }

        // The TypeToken gives Gson the element type of the list. getAsJsonArray puts the periods
        // into the map as a JSON tree rather than as a string.
        JsonArray jsonArray = new Gson().toJsonTree(period_arr, new TypeToken<List<PeriodArrBean>>() {
        }.getType()).getAsJsonArray();
        hashMap.put("period_arr", jsonArray);

        HttpApi.Instanse().getContactService().createPeriod(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(SetClassNumberActivity.this, true) {
                    @Override
                    public void doOnNext(ResponseBody result) {

                        try {
                            JSONObject mObject = new JSONObject(result.string());

                            String code = mObject.getString("code");
                            String message = mObject.getString("message");

                            // On success, a section-list refresh and close events for both
                            // creation screens are posted before this screen finishes.
                            if ("000000".equals(code)){
                                ToastUtil.showToast("创建成功");
                                EventBus.getDefault().post(new EventMessage("refresh_school_section_list"));
                                EventBus.getDefault().post(new EventMessage("close_new_create_campus_activity"));
                                EventBus.getDefault().post(new EventMessage("close_new_create_school_section_activity"));
                                SetClassNumberActivity.this.finish();
                            }else {
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            // An unparsable body, or a missing code or message field, is logged
                            // and shown as the network error toast.
                            e.printStackTrace();
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                        } catch (IOException e) {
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
     * ThreadMode.MAIN delivers events on the main thread, the same thread on which
     * createSchoolSection reads the maps. Event types that match no case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        switch (eventMessage.getEventType()) {
            case "select_kindergarten_class_number":
                String kindergartenClassNumber = eventMessage.getClassNumber();
                String kindergartenClassNumberCorrespondGrade = eventMessage.getClassNumberCorrespondGrade();
                // Stores the class count under its grade string, replacing any earlier pick for
                // that grade.
                kindergartenClassNumberList.put(kindergartenClassNumberCorrespondGrade,kindergartenClassNumber);
                break;
            case "select_primary_school_class_number":
                String primarySchoolClassNumber = eventMessage.getClassNumber();
                String primarySchoolClassNumberCorrespondGrade = eventMessage.getClassNumberCorrespondGrade();
                primarySchoolClassNumberList.put(primarySchoolClassNumberCorrespondGrade,primarySchoolClassNumber);
                break;
            case "select_middle_school_class_number":
                String middleSchoolClassNumber = eventMessage.getClassNumber();
                String middleSchoolClassNumberCorrespondGrade = eventMessage.getClassNumberCorrespondGrade();
                middleSchoolClassNumberList.put(middleSchoolClassNumberCorrespondGrade,middleSchoolClassNumber);
                break;
            case "select_high_school_class_number":
                String highSchoolClassNumber = eventMessage.getClassNumber();
                String highSchoolClassNumberCorrespondGrade = eventMessage.getClassNumberCorrespondGrade();
                highSchoolClassNumberList.put(highSchoolClassNumberCorrespondGrade,highSchoolClassNumber);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this activity once it is destroyed, pairing with the
        // register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
