/*
 * Shows which phone, WeChat and QQ account are bound, and lets the user bind them. loadSecurity
 * fetches the bindings into the security field and writes each one into its row. It runs on start,
 * on every BindPhoneEvent and after a third-party bind succeeds. bindWx and bindQQ start the
 * platform sign-in through UMShareAPI only once the bindings have loaded and that platform is
 * unbound; the sign-in's result then goes to the backend through bindThird.
 */
package com.meldatra.flower.ui.mine.setting;

import android.content.Intent;
import android.text.TextUtils;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.AccountSecurityModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.BindPhoneEvent;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.SystemItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMineApi;

/**
 * 账号与安全: the bound phone, WeChat and QQ. The phone row opens the bind screen; WeChat and QQ
 * bind through the platform's sign-in.
 */
public class AccountSecurityActivity extends BaseActivity {
    /**
     * Null until the first load answers; bindWx and bindQQ read it to tell whether a platform is
     * already bound.
     */
    public AccountSecurityModel security;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.account_and_security);
        // BindPhoneActivity posts BindPhoneEvent when a phone is bound, so this screen reloads and
        // the phone row shows the new number on return.
        addDisposable(RxBus.getInstance().subscribe(BindPhoneEvent.class, e -> loadSecurity()));
        loadSecurity();
    }

    private void loadSecurity() {
        addDisposable(ApiTransformer.apply(FlowerMineApi.getAccountSecurity())
                .subscribeWith(new ApiObserver<HttpBaseModel<AccountSecurityModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<AccountSecurityModel> result) {
                        security = result.getData();
                        showBinding(R.id.phone, security.getPhone());
                        showBinding(R.id.wx, security.getWxName());
                        showBinding(R.id.qq, security.getQqName());
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    private void showBinding(int id, String bound) {
        SystemItemView item = findViewById(id);
        // A null or empty value shows the not-bound string instead of a blank row, and every row
        // here passes 0 as the second argument.
        item.setContent(TextUtils.isEmpty(bound) ? ResourceUtils.getString(R.string.not_bound) : bound, 0);
    }

    /** Binds a phone, or another one in place of the bound phone. */
    public void bindPhone() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    public void bindWx() {
        // Does nothing while the bindings are still loading, or when a WeChat name is already
        // shown, so a bound WeChat does not start a second sign-in.
        if (security != null && TextUtils.isEmpty(security.getWxName())) {
            bindPlatform(SHARE_MEDIA.WEIXIN);
        }
    }

    public void bindQQ() {
        if (security != null && TextUtils.isEmpty(security.getQqName())) {
            bindPlatform(SHARE_MEDIA.QQ);
        }
    }

    private void bindPlatform(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The platform's enum name (WEIXIN or QQ here) goes to the backend with the openid
                // and name from the sign-in data; a success reloads the bindings so the row shows
                // the new name.
                addDisposable(ApiTransformer.apply(FlowerMineApi.bindThird(media.name(), data.get("openid"), data.get("name")))
                        .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                            @Override
                            public void onSuccess(HttpBaseModel<Object> result) {
                                loadSecurity();
                            }

                            @Override
                            public void onError(ApiException e) {
                                ToastUtils.getInstance().show(e.getErrorMessage());
                            }
                        }));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                ToastUtils.getInstance().show(getString(R.string.bind_failed, t.getMessage()));
            }

            // A cancelled sign-in is silent and leaves the bindings as they were.
            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
    }
}
