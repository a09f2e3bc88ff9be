/*
 * Shows a blocking screen while the minor lock is active. The back arrow is hidden and the back
 * key is overridden, so this screen is never finished by back; two presses within two seconds move
 * the whole task to the background. The OK button opens the code screen in unlock mode and
 * forwards any "data" extra received on creation or on a later intent.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 未成年人锁启动界面
 */
public class QycMinorLockStartActivity extends BaseActivity implements android.view.View.OnClickListener {
	/** 点击返回键的时间 */
	private long lastBackPressTime = 0L;
	/**
	 * Refreshed from each delivered intent and forwarded to the unlock screen only when non-empty.
	 */
	private String lockData;

	/** 处理点击返回的按钮事件，两秒内连按两次才切到后台 */
	private void handleBackPress() {
		long curTime = System.currentTimeMillis();
		// lastBackPressTime starts at 0, so the first press only records the time. Example:
		// presses at 10000 and 11500 differ by 1500, which is at most 2000, so the task moves
		// back; a press at 12500 instead restarts the window.
		if (curTime - lastBackPressTime > 2000L) {
			lastBackPressTime = curTime;
		} else {
			moveToBackground();
		}
	}

	/** 点击返回键时，将应用程序切换到后台运行 */
	private void moveToBackground() {
		// 将所有的Acitivity都放到后台运行
		moveTaskToBack(true);
	}

	private void readLockData(Intent intent) {
		// A null intent keeps the old value; an intent without the extra sets it to null, because
		// getStringExtra returns null for a missing key.
		if (intent != null) {
			this.lockData = intent.getStringExtra("data");
		}
	}

	public void initView() {
		TextView topTitle = findViewById(IdRes.top_title);
		topTitle.setText("未成年人锁");
		findViewById(IdRes.top_back).setVisibility(View.GONE);
		findViewById(IdRes.ok_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
	}

	@Override
	public void onBackPressed() {
		handleBackPress();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == IdRes.ok_btn) {
			Intent intent = new Intent(QycMinorLockStartActivity.this, QycMinorLockSetPwdActivity.class);
			if (!TextUtils.isEmpty(this.lockData)) {
				intent.putExtra("data", this.lockData);
			}
			// Type 2 selects unlock mode on the code screen.
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_minor_lock_start);
		initView();
		readLockData(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is not called, so getIntent still returns the first intent; only lockData
		// carries the new extra.
		readLockData(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The data is kept while the screen lives, so a later visit still forwards it.
		this.lockData = null;
	}
}
