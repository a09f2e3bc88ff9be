/*
 * Drives a numeric-code flow for a minor-mode lock, with the step chosen by the "type" extra. Mode
 * 0 takes a first code and opens another copy of this screen in mode 1, carrying that code as
 * "firstPwd". Mode 1 compares the re-entered code and, on a match, posts it to the lock endpoint.
 * Every other mode posts the code to the unlock endpoint. Each time the code field reports changed
 * text, the listener runs that mode's action, and a successful request writes the
 * "minor_lock_start" preference before moving on.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.codeview.SeparatedEditText;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.intent.IntentFactory;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

/**
 * 设置（输入）未成年人锁密码
 */
public class QycMinorLockSetPwdActivity extends BaseActivity implements android.view.View.OnClickListener {

	// 界面模式，0：开启设置，1：开启确认，2：关闭
	private int mode;
	/**
	 * Code typed on the previous screen, read only in mode 1; if it stays null, the listener's
	 * null check rejects every entry.
	 */
	private String firstPwd;
	/**
	 * Set only in unlock mode from the "data" extra; when non-empty, a successful unlock opens the
	 * intent built from it instead of the main screen.
	 */
	private String lockData;

	/** 解锁未成年人锁 */
	private void unlockMinorLock(String pwd) {
		// Both callbacks call dismissProgressDialog first, so the indicator closes on success and
		// on failure alike.
		loading();
		HashMap<String, String> params = CommonUtils.createParams();
		// The code goes under the "codes" key, added to the common parameters from createParams.
		params.put("codes", pwd);

		String url = ApiUrls.getUrl("/passport/unlock");
		HttpClient.request(url, params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
			@Override
			public void onFailure(Throwable e) {
				dismissProgressDialog();
				CommonUtils.showToast(getString(StringRes.fail_to_net));
			}

			@Override
			public void onSuccess(HttpBaseResponse data) {
				dismissProgressDialog();
				// Only result 1 counts as success; any other value shows the server's message and
				// leaves this screen open for another try.
				if (data.getResult() == 1) {
					// 更新设置
					AppSession.getInstance().getPrefs().put("minor_lock_start", false);

					// The preference is already false when this navigation starts; a non-empty
					// lockData takes priority over the main screen.
					if (!TextUtils.isEmpty(lockData)) {
						startActivity(IntentFactory.buildIntent(QycMinorLockSetPwdActivity.this, lockData));
					} else {
						Intent intent = new Intent(QycMinorLockSetPwdActivity.this, QycMainActivity.class);
						startActivity(intent);
						overridePendingTransition(AnimRes.alpha_in, AnimRes.alpha_out);
					}

					// This screen finishes only after a successful unlock, so going back does not
					// return to the unlock prompt.
					finish();
				} else {
					CommonUtils.showToast(data.getMsg());
				}
			}
		});
	}

	/** 打开未成年人锁 */
	private void lockMinorLock(String pwd) {
		loading();
		HashMap<String, String> params = CommonUtils.createParams();
		params.put("codes", pwd);

		String url = ApiUrls.getUrl("/passport/lock");
		HttpClient.request(url, params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
			@Override
			public void onFailure(Throwable e) {
				dismissProgressDialog();
				CommonUtils.showToast(getString(StringRes.fail_to_net));
			}

			@Override
			public void onSuccess(HttpBaseResponse data) {
				dismissProgressDialog();
				if (data.getResult() == 1) {
					// 更新设置
					AppSession.getInstance().getPrefs().put("minor_lock_start", true);
					// Unlike unlock, this success path does not call finish on this screen.
					Navigator.openMinorLockEnabled(QycMinorLockSetPwdActivity.this);
				} else {
					CommonUtils.showToast(data.getMsg());
				}
			}
		});
	}

	public void initView() {
		TextView topTitle = findViewById(IdRes.top_title);
		topTitle.setText("设置密码");
		findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

		TextView titleTv = findViewById(IdRes.activity_minor_lock_set_pwd_title);
		TextView tipsTv = findViewById(IdRes.activity_minor_lock_set_pwd_tips);
		TextView helpTv = findViewById(IdRes.activity_minor_lock_set_pwd_help);
		Intent intent = getIntent();
		// A missing extra gives 0, so a plain intent starts the first setting step; any value
		// other than 0 or 1 falls into unlock mode.
		this.mode = intent.getIntExtra("type", 0);
		if (mode == 0) {
			titleTv.setText("输入密码");
			tipsTv.setText("启动未成年人锁，需先设置独立密码");
			helpTv.setVisibility(View.GONE);
		} else if (mode == 1) {
			titleTv.setText("确认密码");
			tipsTv.setText("请再次输入独立密码");
			helpTv.setVisibility(View.GONE);
			firstPwd = intent.getStringExtra("firstPwd");
		} else {
			titleTv.setText("输入密码");
			tipsTv.setText("关闭未成年人锁，请先验证开启时输入的独立密码");
			helpTv.setVisibility(View.VISIBLE);
			lockData = intent.getStringExtra("data");
		}

		// The help text is set in every mode but is visible only in unlock mode, because of the
		// setVisibility calls above.
		helpTv.setText(Html.fromHtml("忘记密码？请<font color='#5157f7'>" + "联系客服" + "</font>"));
		helpTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> Navigator.openCustomerService(QycMinorLockSetPwdActivity.this)));

		SeparatedEditText codeLayout = findViewById(IdRes.activity_minor_lock_set_pwd_codeLayout);
		codeLayout.setTextChangedListener(new SeparatedEditText.OnTextChangedListener() {
			@Override
			public void onTextChanged(CharSequence text) {
				String curPwd = text.toString();
				// Mode 0 example: entering "1234" starts a new instance with type 1 and firstPwd
				// "1234", while this instance stays below it.
				if (mode == 0) {
					// 进入设置确认密码界面
					Intent intent = new Intent(QycMinorLockSetPwdActivity.this, QycMinorLockSetPwdActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("firstPwd", curPwd);
					startActivity(intent);
				} else if (mode == 1) {
					// 确认密码
					if (QycMinorLockSetPwdActivity.this.firstPwd != null && QycMinorLockSetPwdActivity.this.firstPwd.equals(curPwd)) {
						lockMinorLock(curPwd);
					} else {
						CommonUtils.showToast("密码不一致");
					}
				} else {
					// The unlock mode does no local check; the server's result decides.
					unlockMinorLock(curPwd);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text) {
			}
		});
		codeLayout.requestFocus();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == IdRes.top_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_minor_lock_set_pwd);
		// initView runs after setContentView because it looks up views in that layout.
		initView();
	}
}
