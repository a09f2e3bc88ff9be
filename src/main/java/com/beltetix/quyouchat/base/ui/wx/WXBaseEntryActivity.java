/*
 * Receives the WeChat SDK's callbacks for login authorization and message sharing. onCreate builds
 * an IWXAPI with the configured app id and hands it the launching intent, and the SDK then calls
 * back onReq or onResp on this activity. onResp turns the result code into a toast, clears or
 * completes the static ShareTracker state, and passes successful login results to AppConfig. The
 * activity then closes once a recognized outcome is handled.
 */
package com.beltetix.quyouchat.base.ui.wx;

import android.content.Intent;
import android.os.Bundle;

import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.social.wechat.WxConfig;
import com.beltetix.quyouchat.social.share.ShareTracker;
import com.beltetix.quyouchat.image.CommonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXBaseEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The false third argument tells the SDK not to check the app signature; the activity
		// itself is the context.
		wxApi = WXAPIFactory.createWXAPI(this, WxConfig.appId(), false);
		// The first result arrives with the launching intent; later ones come through onNewIntent.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current, then the new intent is dispatched to onReq or
		// onResp before the activity closes.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests started from WeChat are not processed; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode picks the outcome first, then getType() separates login (COMMAND_SENDAUTH) from
		// sharing (COMMAND_SENDMESSAGE_TO_WX).
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				//授权失败
				ShareTracker.setSource(ShareTracker.ShareSource.None);
				ShareTracker.setStatus(ShareTracker.ShareStatus.None);
				CommonUtils.toast("授权失败");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//用户取消
				if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
					CommonUtils.toast("用户取消");
				} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					//分享取消
					ShareTracker.setSource(ShareTracker.ShareSource.None);
					ShareTracker.setStatus(ShareTracker.ShareStatus.None);
					CommonUtils.toast("分享取消");
				}
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					//分享成功
					CommonUtils.toast("分享成功");
					// Success calls onShared instead of resetting source and status as the failure
					// branches do.
					ShareTracker.onShared();
					finish();
				} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
					// The whole login response goes unchanged to the AppConfig singleton.
					AppConfig.instance().handleResp(resp);
					finish();
				}
				break;
			default:
				//操作失败
				ShareTracker.setSource(ShareTracker.ShareSource.None);
				ShareTracker.setStatus(ShareTracker.ShareStatus.None);
				// The raw code is appended, so an errCode of -5 shows as "操作失败：-5".
				CommonUtils.toast("操作失败：" + resp.errCode);
				finish();
				break;
		}
	}
}
