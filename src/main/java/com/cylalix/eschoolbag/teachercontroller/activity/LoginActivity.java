/*
 * Login screen that lists recently connected classrooms and leads to scan-code login, the nearby
 * classroom list, or help. initView builds the no-network dialog, the class list and all click
 * handlers. NewNetManagerService.startService is called on every resume. The EventLoginedList
 * handler refills loginedClassList and shows the list panel only when it has entries. Tapping an
 * entry opens TeacherControllerActivity with that ClassSuperBean under CLASSINFO and closes this
 * screen, and an EventLogin with isLogin true closes it too.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventLoginedList;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.adapter.TeacherGridAdapter;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;
import com.cylalix.eschoolbag.teachercontroller.util.NetWorkUtil;

import java.util.ArrayList;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private View viewBack;// 返回
	private View llClass;//已登录课堂列表
	
	private TextView tvClassTitle;
	private ListView lvClass;//已登陆班级
	private TextView tvNearbyClass;//添加班级
	//===========================
	private View llTitle;
	private TextView tvTitle;//标题
	private ImageView ivHelp;//帮助
	private ImageView ivScan;//扫描图片
	private Button btnScan;//扫描开始
	
	
	///=======================================
	/*网络提示框*/
	private CommonHintDialog hintDialog;

	/**
	 * Data behind mClassAdapter, rebuilt on each EventLoginedList; onItemClick positions index
	 * into it.
	 */
	private ArrayList<ClassSuperBean> loginedClassList = new ArrayList<ClassSuperBean>();
	private TeacherGridAdapter mClassAdapter;
	///=======================================
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setPcControledNeedFinish(false);
		setOffLineNeedFinish(false);
	}

	
	
	
	@Override
	protected void initParams() {

	}

	@Override
	protected void initView() {
		
		initHindDialog();//网络异常提示对话框
		
		viewBack = findViewById(R.id.left_back);
		llClass = findViewById(R.id.ll_classrooms);
		
		tvClassTitle =(TextView) findViewById(R.id.tv_classrooms_title);
		
		lvClass = (ListView)findViewById(R.id.lv_classrooms);
	
		tvNearbyClass =(TextView) findViewById(R.id.tv_login_classroom);
		
		llTitle = findViewById(R.id.ll_title);
		
		tvTitle = (TextView) findViewById(R.id.tv_login_title);
		ivHelp = (ImageView)findViewById(R.id.iv_login_help);
		ivScan = (ImageView)findViewById(R.id.iv_scan);
		btnScan =(Button) findViewById(R.id.btn_scan);//开始扫描
		
		tvTitle.setText("移动讲台");
		tvClassTitle.setText("最近连接的课堂");
		
		
		mClassAdapter = new TeacherGridAdapter(mInstance);
		lvClass.setAdapter(mClassAdapter);
		lvClass.setOnItemClickListener(this);
		// The panel starts hidden and is shown only once an EventLoginedList brings at least one
		// class.
		llClass.setVisibility(View.INVISIBLE);

		viewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginActivity.this.finish();
			}
		});
		
		
		// 附近班级
		tvNearbyClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mInstance,NearbyClassroomActivity.class));
			}
		});
		

		// 扫描登陆
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both btnScan and ivScan open ScanLoginActivity.
				startActivity(new Intent(mInstance,ScanLoginActivity.class));
			}
		});
		//启动
		ivScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mInstance,ScanLoginActivity.class));
			}
		});
		
		ivHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mInstance,ConnectHelpActivity.class));
			}
		});
		
	}

	@Override
	protected void resetViewSize() {
		//标题
		tvTitle.setTextSize(DensityUtil.getScaleFont(mInstance, 36));
		//扫描登陆
		LinearLayout.LayoutParams lpBtnScan = (LinearLayout.LayoutParams) btnScan.getLayoutParams();
		// Width and height both use getScaleW while top margins use getScaleH; the 154 by 154
		// image is sized the same way, so it stays square.
		lpBtnScan.width = DensityUtil.getScaleW(mInstance, 360);
		lpBtnScan.height = DensityUtil.getScaleW(mInstance, 72);
		lpBtnScan.topMargin = DensityUtil.getScaleH(mInstance, 60);
		
		btnScan.setLayoutParams(lpBtnScan);
		
		LinearLayout.LayoutParams lpIvScan = (LinearLayout.LayoutParams) ivScan.getLayoutParams();
		lpIvScan.width = DensityUtil.getScaleW(mInstance, 154);
		lpIvScan.height = DensityUtil.getScaleW(mInstance, 154);
		lpIvScan.topMargin = DensityUtil.getScaleH(mInstance, 140);
		
		ivScan.setLayoutParams(lpIvScan);
		
	}
	
	/**
	 * 初始化网络异常提示
	 */
	private void initHindDialog(){
		hintDialog = new CommonHintDialog(mInstance);
		hintDialog.setMessage("手机当前没有连接任何无线网络,请连接至和电脑同一无线网络。");
		hintDialog.setCancleButton("取消");
		hintDialog.setConfirmButton("设置");
		hintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {

			@Override
			public void onConfirm() {
				// Opens the system Settings screen so the user can join a network; only the dialog
				// closes, not this screen.
				Intent mIntent = new Intent("android.settings.SETTINGS");
				startActivity(mIntent);
				hintDialog.dismiss();
			}

			@Override
			public void onCancle() {
				hintDialog.dismiss();
				// Cancel closes the login screen as well as the dialog.
				LoginActivity.this.finish();
			}
		});

		// Checked once, during initView: the dialog shows whenever networkType returns anything
		// other than 1.
		if (NetWorkUtil.networkType(mInstance) != 1) {
			hintDialog.show();
		}
	}

	//===================================================================
	public void onEventMainThread(EventLoginedList loginedList) {
		// The list is cleared first, so a null event leaves it empty and hides the panel.
		loginedClassList.clear();
		if (loginedList!=null) {
			Log.d(TAG, "onEventMainThread: EventLoginedList size="+loginedList.getLoginedClass().size());
			loginedClassList.addAll(loginedList.getLoginedClass());
		}
		mClassAdapter.setData(loginedClassList);
		if (loginedClassList.isEmpty()) {
			llClass.setVisibility(View.INVISIBLE);
		}else{
			llClass.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,  View view, int position,
			long id) {
		// Any exception here, such as a position outside loginedClassList, is caught and ignored,
		// so the tap does nothing.
		try {
			ClassSuperBean superBean = loginedClassList.get(position);
			Intent intent = new Intent(this, TeacherControllerActivity.class);
			intent.putExtra("CLASSINFO", superBean);
			startActivity(intent);
			finish();
		} catch (Exception e) {		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Dismissed whenever the screen pauses, including when Settings is opened from the dialog.
		if(hintDialog != null){
			hintDialog.dismiss();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, including returns from the screens opened here.
		NewNetManagerService.startService(mInstance);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	public void onEventMainThread(EventLogin event) {
		// Null events and events with isLogin false are ignored; NearbyClassroomActivity posts
		// EventLogin(true) after opening a class.
		if (event!=null&&event.isLogin()) {
			this.finish();
		}
	}
}
