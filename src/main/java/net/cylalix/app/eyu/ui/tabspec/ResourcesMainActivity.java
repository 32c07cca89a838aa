/*
 * Receives results from other screens and queues the returned local files for netdisk upload. Only
 * RESULT_OK results are handled. Each of the request codes 188, 18 and 291 reads its file paths
 * from a different extra, builds File objects from them and passes them to NetdiskUploadManager,
 * then shows an uploading toast.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.edu.common.util.EmptyUtils;

public class ResourcesMainActivity extends BaseActivity{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_main);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Code 188 reads the "paths" list and an optional "parentId". An empty or absent list does
		// nothing.
		if(requestCode == 188){
			List<String>  urls = data.getStringArrayListExtra("paths");
			if (!EmptyUtils.isEmpty(urls)) {
				List<File> files = new ArrayList<File>();
				for (String path : urls) {
					files.add(new File(path));
				}
				String parentId = data.getStringExtra("parentId");

				if (TextUtils.isEmpty(parentId)) {
					parentId = "0";
				}
				// Without a chosen folder, all three branches upload with parent id "0".
				NetdiskUploadManager.instance().addUploadFiles(files, parentId);
				ToastUtil.showToast(this, "文件上传中...");
			}
		}else if(requestCode == 18){
			// Code 18 carries a single path in "musicUrls" and uploads it only when that file
			// exists.
			String path = data.getStringExtra("musicUrls");
			File f = new File(path);
			if (f.exists()) {
				ArrayList<File> files = new ArrayList<File>();
				files.add(f);
				NetdiskUploadManager.instance().addUploadFiles(files, "0");
				ToastUtil.showToast(this, "文件上传中...");
			}
		}else if(requestCode == 291){
			// Code 291 reads the "urls" list and uploads every entry. Unlike code 18, it does not
			// check whether each file exists.
			List<String> files = data.getStringArrayListExtra("urls");
			if(!EmptyUtils.isEmpty(files)){

				List<File> list = new ArrayList<File>();
				for (String filePath : files) {
					File f = new File(filePath);
					list.add(f);
				}
				NetdiskUploadManager.instance().addUploadFiles(list, "0");
				ToastUtil.showToast(this, "文件上传中...");
			}
		}
	}
}
