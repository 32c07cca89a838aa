/*
 * Lists nearby classrooms delivered by EventAllList events and opens the teacher controller for
 * the one tapped. allClassInfo backs the adapter and is rebuilt on each event.
 * NewNetManagerService.startService is called on every resume. A tap starts
 * TeacherControllerActivity with that ClassSuperBean under CLASSINFO, posts EventLogin(true) and
 * finishes, and LoginActivity's EventLogin handler then closes that screen as well.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventAllList;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.adapter.NearbyClassAdapter;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 附近班级列表
 * 
 */
public class NearbyClassroomActivity extends BaseActivity {

	private TextView tvTitle;//标题
	private View tvLeft;//返回
	private ListView lvClass;
	
	private NearbyClassAdapter mAdapter;
	
	private ArrayList<ClassSuperBean> allClassInfo = new ArrayList<ClassSuperBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_classroom);
		setPcControledNeedFinish(false);
		setMonitorHighLight();
	}

	@Override
	protected void initParams() {
		
	}

	@Override
	protected void initView() {
	
		tvLeft = findViewById(R.id.left_back);
		tvTitle = (TextView) findViewById(R.id.center_title);
		lvClass = (ListView) findViewById(R.id.lv_classrooms);
		
		tvTitle.setText("附近班级");
		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mAdapter = new NearbyClassAdapter(this);
		mAdapter.setData(allClassInfo);
		lvClass.setAdapter(mAdapter);
		lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Any exception, such as an out-of-range position, is caught and ignored, so the
				// tap does nothing.
				try {
					ClassSuperBean superBean = allClassInfo.get(position);
					
					Intent intent = new Intent(mInstance, TeacherControllerActivity.class);
					intent.putExtra("CLASSINFO", superBean);
					startActivity(intent);
					
					// Posted after the new screen starts; LoginActivity's handler finishes it when
					// isLogin is true.
					EventBus.getDefault().post(new EventLogin(true));
					
					finish();
				} catch (Exception e) {		}
			
			}
		});
	}

	@Override
	protected void resetViewSize() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NewNetManagerService.startService(mInstance);
	}
	
	//============================================================
	public void onEventMainThread(EventAllList eventAllList) {
		Log.d(TAG, "onEventMainThread: EventAllList");
		// Cleared first, so a null event leaves the list empty; setData is then called again with
		// the refilled list.
		allClassInfo.clear();
		if (eventAllList!=null) {
			Log.d(TAG, "onEventMainThread: EventAllList size="+eventAllList.getAllClass().size());
			allClassInfo.addAll(eventAllList.getAllClass());
		}
		mAdapter.setData(allClassInfo);
	}
}
