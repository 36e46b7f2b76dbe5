/*
 * Lists local photos or videos from MediaStorage. onCreate wires the FileShowController, shows a
 * loading dialog and starts FileLoadRunnable on a new thread. The handler is created on the main
 * thread, so FileShowHandler runs there.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地照片/视频浏览界面，extra "file_type" 为 0 时显示照片，1 时显示视频
 */
public class FileShowActivity extends Activity {

	FileShowController controller;
	Dialog loadingDialog;
	int mediaType;
	List items = new ArrayList();
	MediaStorage storage;
	Handler handler = new Handler(new FileShowHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_show);
		// A missing extra reads as 0, so photos are the default.
		mediaType = getIntent().getIntExtra("file_type", 0);
		storage = new MediaStorage(this);

		controller = new FileShowController(this);
		controller.bindViews();
		findViewById(R.id.iv_playback_actionbar_back).setOnClickListener(new FileShowBackClickListener(this));
		// 点击视频时打开播放器
		if (mediaType == 1) {
			controller.setPathListener(new FileShowVideoListener(this));
		}

		loadingDialog = ToastUtil.createLoadingDialog(this, "正在加载，请稍候");
		loadingDialog.show();
		new Thread(new FileLoadRunnable(this)).start();
	}

	@Override
	public void onBackPressed() {
		// 编辑状态下返回键只退出编辑
		if (controller.handleBackPressed()) {
			// When handleBackPressed returns false, the press is consumed and the screen stays.
			super.onBackPressed();
		}
	}
}
