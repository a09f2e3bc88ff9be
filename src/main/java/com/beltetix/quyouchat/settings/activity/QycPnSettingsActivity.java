/*
 * Manages four push-notification toggles, loaded from preferences and drawn in onCreate. A tap
 * flips the field, sends a request with type codes 1 to 4 and redraws the icon at once, before any
 * reply. Result 1 stores the sent value; a failure or any other result shows a toast, and
 * revertToggle undoes the change only if the field still holds the sent value. onResume shows a
 * banner while system notifications are off; tapping it opens the system notification settings.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.NotificationsUtils;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycPnSettingsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleText;

	/**
	 * Visible only while system notifications are off; onResume attaches its click listener in
	 * that case.
	 */
	private View notificationView;

	private MyItemLayout previewItem;
	private MyItemLayout strangerItem;
	private MyItemLayout sweetItem;
	private MyItemLayout feeItem;
	private MyItemLayout beginRemindItem;

	/**
	 * Loaded in loadSettings with false as the default, and flipped by the toggle handlers before
	 * each request.
	 */
	private boolean previewFlag;
	private boolean strangerFlag;
	private boolean sweetFlag;
	private boolean feeFlag;


	/**
	 * true draws the "on" drawable and false the "off" one.
	 */
	private void setToggleIcon(MyItemLayout myItemLayout,boolean flag) {
		if (flag) {
			myItemLayout.setRightImg(getResources().getDrawable(DrawableRes.on));
		} else {
			myItemLayout.setRightImg(getResources().getDrawable(DrawableRes.off));
		}
	}

	private void initViews() {
		titleText = findViewById(IdRes.top_title);
		backButton = findViewById(IdRes.top_back);

		titleText.setText("消息通知");

		notificationView = findViewById(IdRes.chat_settings_notification);

		previewItem = findViewById(IdRes.chat_settings_black);

		strangerItem = findViewById(IdRes.settings_stranger);

		sweetItem = findViewById(IdRes.settings_sweet);

		feeItem = findViewById(IdRes.settings_fee);

		beginRemindItem = findViewById(IdRes.settings_beginremind);

		strangerItem.setTextTitle("陌生人");
	}

	private void initListeners() {
		backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		previewItem.setRightImgClick(v -> onPreviewToggle(v));

		strangerItem.setRightImgClick(v -> onStrangerToggle(v));

		sweetItem.setRightImgClick(v -> onSweetToggle(v));

		feeItem.setRightImgClick(v -> onFeeToggle(v));

		beginRemindItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
	}

	/**
	 * Runs after initViews, because it draws icons onto the items found there.
	 */
	private void loadSettings() {
		this.previewFlag = (Boolean)AppSession.getInstance().getPrefs().get("setting_preview", false);
		this.strangerFlag = (Boolean)AppSession.getInstance().getPrefs().get("setting_stranger", false);
		this.sweetFlag = (Boolean)AppSession.getInstance().getPrefs().get("setting_sweet", false);
		this.feeFlag = (Boolean)AppSession.getInstance().getPrefs().get("setting_fee", false);

		setToggleIcon(previewItem, previewFlag);
		setToggleIcon(strangerItem, strangerFlag);
		setToggleIcon(sweetItem, sweetFlag);
		setToggleIcon(feeItem, feeFlag);
	}

	/**
	 * The icon is redrawn right after the request is sent, so the new state shows while the
	 * request is in flight.
	 */
	private void onPreviewToggle(View v) {
		this.previewFlag = !this.previewFlag;
		updatePushSetting(1, this.previewFlag);
		setToggleIcon(previewItem, previewFlag);
	}

	private void onStrangerToggle(View v) {
		this.strangerFlag = !this.strangerFlag;
		updatePushSetting(2, this.strangerFlag);
		setToggleIcon(strangerItem, strangerFlag);
	}

	private void onSweetToggle(View v) {
		this.sweetFlag = !this.sweetFlag;
		updatePushSetting(3, this.sweetFlag);
		setToggleIcon(sweetItem, sweetFlag);
	}

	private void onFeeToggle(View v) {
		this.feeFlag = !this.feeFlag;
		updatePushSetting(4, this.feeFlag);
		setToggleIcon(feeItem, feeFlag);
	}

	/**
	 * The status is the inverse of the flag: turning sweet on sends type=3, status=0. flag is
	 * captured by the callback and is the value stored on success.
	 */
	public void updatePushSetting(final int type, boolean flag) {
		HashMap<String, String> params = CommonUtils.createParams();
		params.put("type", "" + type);
		if(flag){
			params.put("status", "0");
		}else{
			params.put("status", "1");
		}

		String url = ApiUrls.getUrl("/pushsetting/set");
		HttpClient.request(url, params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
			@Override
			public void onFailure(Throwable e) {
				CommonUtils.showToast(getString(StringRes.fail_to_net));
				// A network failure rolls the toggle back in the same way as a non-1 result.
				revertToggle(type, flag);
			}

			@Override
			public void onSuccess(HttpBaseResponse response) {
				// Non-1 results show a toast and roll the toggle back, as a network failure does.
				if(response.getResult()==1){
					if (type == 1) {
						// The value that was sent is the one saved.
						AppSession.getInstance().getPrefs().put("setting_preview", flag);
					} else if (type == 2) {
						AppSession.getInstance().getPrefs().put("setting_stranger", flag);
					} else if (type == 3) {
						AppSession.getInstance().getPrefs().put("setting_sweet", flag);
					} else if (type == 4) {
						AppSession.getInstance().getPrefs().put("setting_fee", flag);
					}
				} else {
					CommonUtils.showToast("设置失败");
					revertToggle(type, flag);
				}
			}
		});

	}

	/**
	 * The field is reverted only if it still equals the value that was sent. Example: preview is
	 * turned on (true) and the request fails; the field is still true, so it becomes false and is
	 * redrawn. If it was tapped off again before the reply, it is left as it is. Unknown types
	 * change nothing.
	 */
	private void revertToggle(int type, boolean flag) {
		if (type == 1 && previewFlag == flag) {
			previewFlag = !flag;
			setToggleIcon(previewItem, previewFlag);
		} else if (type == 2 && strangerFlag == flag) {
			strangerFlag = !flag;
			setToggleIcon(strangerItem, strangerFlag);
		} else if (type == 3 && sweetFlag == flag) {
			sweetFlag = !flag;
			setToggleIcon(sweetItem, sweetFlag);
		} else if (type == 4 && feeFlag == flag) {
			feeFlag = !flag;
			setToggleIcon(feeItem, feeFlag);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.top_back) {
			finish();
		} else if (id == IdRes.settings_beginremind) {
			startActivity(new Intent(QycPnSettingsActivity.this, QycBeginRemindActivity.class));
		}else if(id == IdRes.chat_settings_notification){
			NotificationsUtils.toNotificationSetting(QycPnSettingsActivity.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_pn_settings_layout);
		initViews();
		initListeners();
		// Runs last, because it needs the views from initViews.
		loadSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the banner updates after the user returns from system
		// settings.
		if (!NotificationsUtils.isNotificationEnabled(this)) {
			notificationView.setVisibility(View.VISIBLE);
			notificationView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		} else {
			notificationView.setVisibility(View.GONE);
		}
	}
}
