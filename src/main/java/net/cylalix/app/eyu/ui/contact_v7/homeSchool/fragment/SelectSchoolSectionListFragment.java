/*
 * Shows a tappable list of the sections of one school and reports the tapped one over EventBus.
 * newInstance stores the school id in the arguments. onViewCreated reads that id, starts the
 * request and then builds the list. The request sends the school id together with the signed-in
 * user's last top organization id, and a successful reply replaces the adapter's rows. A tap posts
 * an enter_select_grade message with the school id and the tapped row's org name, and the
 * analytics helper is told about view, visibility and resume changes.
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
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectSchoolSectionListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SelectSchoolSectionListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private String schoolId;
    /**
     * Holds the rows from the latest successful reply; it stays null until one arrives.
     */
    private List<EduChildListInfo.ResultBean.ListBean> list;
    private SelectSchoolSectionListAdapter selectSchoolSectionListAdapter;

    /**
     * The id travels in the arguments bundle rather than a constructor, so the system restores it
     * if it recreates the fragment with the no-argument constructor.
     */
    public static SelectSchoolSectionListFragment newInstance(String schoolId) {
        SelectSchoolSectionListFragment selectSchoolSectionListFragment = new SelectSchoolSectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        selectSchoolSectionListFragment.setArguments(bundle);
        return selectSchoolSectionListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_school_section_list, container, false);
        // Binding fills recyclerView from the inflated layout; the Unbinder kept here is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments schoolId stays null, and that null is what goes into the request map.
        if (bundle != null) {
            schoolId = bundle.getString("schoolId");
        }
        // loadData runs before initRecyclerView, yet its reply is delivered through the
        // main-thread scheduler after this method returns, so selectSchoolSectionListAdapter
        // already exists when doOnNext uses it.
        loadData();
        initRecyclerView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        hashMap.put("school_id", schoolId);
        hashMap.put("org_type", "5");
        HttpApi.Instanse().getContactService()
                .getEduChildList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduChildListInfo>() {
                    @Override
                    public void doOnNext(EduChildListInfo result) {
                        // Any reply code other than the one compared here shows the server's
                        // message as a toast and leaves the list as it was.
                        if (result.getCode().equals("000000")) {
                            list = result.getResult().getList();
                            // setNewData replaces whatever rows were shown before instead of
                            // appending to them.
                            selectSchoolSectionListAdapter.setNewData(list);
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        selectSchoolSectionListAdapter = new SelectSchoolSectionListAdapter(R.layout.item_select_school_section_list);
        recyclerView.setAdapter(selectSchoolSectionListAdapter);
        selectSchoolSectionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setEventType("enter_select_grade");
                eventMessage.setSchoolId(schoolId);
                // requireNonNull turns a missing item at this position into an immediate
                // NullPointerException instead of a null org name in the message.
                eventMessage.setOrgName(Objects.requireNonNull(selectSchoolSectionListAdapter.getItem(position)).getOrg_name());
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the views bound in onCreateView, so they must not be touched after
        // this point.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the two after it only pass lifecycle and visibility changes to the
        // analytics helper after the normal fragment handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
