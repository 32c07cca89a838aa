/*
 * onViewCreated sets up a vertical list, then asks the contact service for the child organizations
 * of the user's last top org and shows them. The request runs on an io thread and its result is
 * delivered on the main thread, where it replaces the adapter's data. A tap reads the row back
 * from the adapter and posts an EventMessage on the default EventBus.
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

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectSchoolSectionListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The first level of the class picker: the campuses (org_type "3") of the user's school. Tapping
 * one posts "enter_select_school_section" with the campus as schoolId and its name.
 */
public class SelectCampusListFragment extends Fragment {
    private SelectSchoolSectionListAdapter adapter;

    public static SelectCampusListFragment newInstance() {
        return new SelectCampusListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_school_section_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter exists before the request starts, so the response callback always has
        // somewhere to put the list.
        adapter = new SelectSchoolSectionListAdapter(R.layout.item_select_school_section_list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            EduChildListInfo.ResultBean.ListBean campus = adapter.getItem(position);
            // Only a row that getItem returns non-null is posted; a null row does nothing.
            if (campus != null) {
                EventMessage eventMessage = new EventMessage("enter_select_school_section");
                eventMessage.setSchoolId(campus.getOrg_id());
                eventMessage.setOrgName(campus.getOrg_name());
                EventBus.getDefault().post(eventMessage);
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        // The org id is read through the stored user at the moment the view is created; a null
        // anywhere in this chain throws before the request is sent.
        map.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("org_type", "3");
        // Errors and completion are left to BaseSubscriber; only doOnNext is handled here.
        HttpApi.Instanse().getContactService().getEduChildList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduChildListInfo>() {
                    @Override
                    public void doOnNext(EduChildListInfo result) {
                        // Only code "000000" replaces the list; any other code shows the server's
                        // message and leaves the current rows in place.
                        if ("000000".equals(result.getCode())) {
                            adapter.setNewData(result.getResult().getList());
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }
}
