/*
 * Lists the grade entries of one school and lets the user pick one. The school id passed to
 * newInstance is read in onViewCreated, and loadData then requests the school's child org list
 * with org_type "6". The response replaces the adapter's data as it is, without filtering. Tapping
 * a grade posts an "enter_select_class" message on the default EventBus, carrying the same school
 * id and the tapped grade's org name. Reacting to that message is left to its receivers.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectGradeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SelectGradeListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private String schoolId;
    private SelectGradeListAdapter selectGradeListAdapter;

    /**
     * Holds the list from the latest usable response, which is also what the adapter displays.
     */
    private List<EduChildListInfo.ResultBean.ListBean> list;

    /**
     * The "schoolId" key here must match the one read in onViewCreated.
     */
    public static SelectGradeListFragment newInstance(String schoolId) {
        SelectGradeListFragment fragment = new SelectGradeListFragment();
        Bundle args = new Bundle();
        args.putString("schoolId",schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_grade_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the fragment has no arguments, schoolId stays null and is sent as such in the request
        // map.
        Bundle bundle = getArguments();
        if (bundle != null) {
            schoolId= bundle.getString("schoolId");
        }

        // The request is started before the adapter exists. Its result is handled on the main
        // thread after this method returns, when initRecyclerView has set the adapter.
        loadData();
        initRecyclerView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadData(){
        HashMap<String, Object> map = new HashMap<>();
        // Uses the logged-in user's last top org id together with this school id. The org_type of
        // "6" is what separates this query from the class list's.
        map.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("school_id",schoolId);
        map.put("org_type","6");
        HttpApi.Instanse().getContactService()
                .getEduChildList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduChildListInfo>() {
                    @Override
                    public void doOnNext(EduChildListInfo result) {
                        // On the "000000" code the whole list replaces the adapter contents. On
                        // any other code the server message is shown as a toast.
                        if (result.getCode().equals("000000")) {
                            list = result.getResult().getList();
                            selectGradeListAdapter.setNewData(list);
                        }else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }

    private void initRecyclerView(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter must exist before loadData's callback calls setNewData on it.
        selectGradeListAdapter = new SelectGradeListAdapter(R.layout.item_select_grade_list);
        recyclerView.setAdapter(selectGradeListAdapter);

        selectGradeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setEventType("enter_select_class");
                // The message takes its school id from the fragment, not from the tapped item.
                // Only the org name comes from the row.
                eventMessage.setSchoolId(schoolId);
                // requireNonNull fails immediately if no item exists at the clicked position.
                eventMessage.setOrgName(Objects.requireNonNull(selectGradeListAdapter.getItem(position)).getOrg_name());
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the view binding done in onCreateView.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hands the hidden-state change to the SensorsData helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the SensorsData helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the visibility hint to the SensorsData helper.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
