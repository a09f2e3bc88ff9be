/*
 * Offers three ways in: WeChat sign-in handled here, and phone sign-in and registration, each
 * opened as its own screen. For WeChat, the activity registers itself with AppConfig before
 * sending the auth request. The code that handles WeChat's answer can then show and hide this
 * screen's progress dialog and close it through the LoadingView methods. Those methods map
 * directly to BaseActivity's loading, dismissProgressDialog and finish.
 */
package com.beltetix.quyouchat.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.social.wechat.WxConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 登录入口: WeChat sign-in, phone and password sign-in, or registration. A WeChat answer comes back
 * through WXBaseEntryActivity.
 */
public class QycLoginActivity extends BaseActivity implements View.OnClickListener, AppConfig.LoadingView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.login_wechat).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.login_phone).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.login_register).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_wechat) {
            loginByWechat();
        } else if (id == R.id.login_phone) {
            startActivity(new Intent(this, QycUserLoginActivity.class));
        } else if (id == R.id.login_register) {
            startActivity(new Intent(this, QycRegActivity.class));
        }
    }

    private void loginByWechat() {
        // The API object is built on each tap with WxConfig's app id; false is the SDK's
        // checkSignature flag.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WxConfig.appId(), false);
        // Without WeChat installed, the user sees a toast and no request is sent.
        if (!api.isWXAppInstalled()) {
            CommonUtils.showToast("请先安装微信");
            return;
        }
        api.registerApp(WxConfig.appId());
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for a code that grants access to the user's profile, and
        // state "login" comes back with the answer.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // Set before sendReq, so the callback is in place by the time the answer arrives.
        AppConfig.instance().setCallback(this);
        api.sendReq(req);
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppConfig is given a null loading view as the screen goes away.
        AppConfig.instance().setLoadingView(null);
    }
}
