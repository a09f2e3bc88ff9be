/*
 * Receives the WeChat SDK's payment result and publishes it to the rest of the app. onCreate and
 * onNewIntent pass each incoming intent to an IWXAPI built from the application context. onResp
 * acts only on COMMAND_PAY_BY_WX responses: it updates the static flags PayState.paying and
 * ResumeFlags.resumed, shows a toast, forwards the raw code to the PayRequest listener obtained
 * from EventManager, and closes. The six standard lifecycle callbacks are each reported to
 * DotActivityLifeCycleManager right after their super call.
 */
package com.beltetix.quyouchat.base.ui.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltetix.quyouchat.social.wechat.WxConfig;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.recharge.ResumeFlags;
import com.beltetix.quyouchat.state.pay.PayState;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.event.pay.PayRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.dot.DotActivityLifeCycleManager;

public class WXBasePayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;
	private String payMessage = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reported right after super.onCreate, before the SDK callback below can finish the
		// activity.
		DotActivityLifeCycleManager.getInstance()
				.dispatchActivityCreated(this, savedInstanceState);
		// Uses the application context rather than the activity, and the two-argument form of
		// createWXAPI.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), WxConfig.appId());
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored and, unlike payment responses, do not close the activity.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored and leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			// 0, -1 and -2 are the SDK's ERR_OK, ERR_COMM and ERR_USER_CANCEL codes.
			if (resp.errCode == 0) {
				payMessage = "支付成功";
				// Only success clears PayState.paying; failure and cancel leave it unchanged.
				PayState.paying = false;
				// ResumeFlags.resumed becomes true only for code 0 and false for -1 and -2.
				ResumeFlags.resumed = true;
			} else if (resp.errCode == -1) {
				payMessage = "出现异常,请重新尝试";
				ResumeFlags.resumed = false;
			} else if (resp.errCode == -2) {
				payMessage = "支付中断";
				ResumeFlags.resumed = false;
			}
			CommonUtils.toast(payMessage);
			// Listeners get the raw errCode, including codes no branch above matched; for example,
			// -5 is passed through unchanged.
			EventManager.get(PayRequest.class).onResult(resp.errCode);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reported after super, the same order used in every lifecycle hook here.
		DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
	}
}
