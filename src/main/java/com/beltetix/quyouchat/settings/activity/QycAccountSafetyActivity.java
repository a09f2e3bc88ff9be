/*
 * Account security screen. loadAccountSafe fetches the account state from the server, and
 * applyAccountSafe shows the bound phone, a safety level from 1 to 3, whether a password is set
 * and whether identity is verified. applyAccountSafe also stores phoneBound and passwordSet, which
 * onClick reads to decide where the account and password rows lead. Binding a phone is started for
 * result with request code 100, and a successful return reloads the state.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.AccountSafeHttpResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.activity.QycBindPhoneActivity;
import com.beltetix.quyouchat.login.activity.QycForgetPasswordActivity;
import com.beltetix.quyouchat.login.activity.QycUpdatePasswordActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycAccountSafetyActivity extends BaseActivity implements View.OnClickListener {
    private MyItemLayout accountItem;
    private MyItemLayout certificationItem;
    private MyItemLayout logoutItem;
    private MyItemLayout passwordItem;
    /**
     * True only when the server's password flag is 1; chooses between the update-password and
     * forget-password screens.
     */
    private boolean passwordSet;
    /**
     * Stays false until a response with a phone arrives; while false, the account row opens the
     * bind-phone screen.
     */
    private boolean phoneBound;
    private ImageView safetyLogo;
    private TextView safetyText;

    private void initView() {
        TextView title = (TextView) findViewById(IdRes.top_title);
        ((RelativeLayout) findViewById(IdRes.top_back)).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        title.setText("账号安全");
        this.safetyLogo = (ImageView) findViewById(IdRes.activity_account_safety_logo);
        this.safetyText = (TextView) findViewById(IdRes.activity_account_safety_text);
        this.accountItem = (MyItemLayout) findViewById(IdRes.activity_account);
        this.accountItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.logoutItem = (MyItemLayout) findViewById(IdRes.activity_account_logout);
        this.logoutItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.passwordItem = (MyItemLayout) findViewById(IdRes.activity_password_change);
        this.certificationItem = (MyItemLayout) findViewById(IdRes.activity_certification_info);
        this.passwordItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.certificationItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Loading starts only after all views are found, since the response writes to them.
        loadAccountSafe();
    }

    public void loadAccountSafe() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.getUrl("/pushsetting/accountSafe"), params, new HttpCallback(AccountSafeHttpResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                // Network failures and results other than 1 show the same toast.
                CommonUtils.showToast("网络不稳定");
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    AccountSafeHttpResponse res = (AccountSafeHttpResponse) response;
                    // Without data the screen keeps its current values.
                    if (res.getData() != null) {
                        AccountSafeHttpResponse.AccountSafe mDarta = res.getData();
                        applyAccountSafe(mDarta);
                    }
                } else {
                    CommonUtils.showToast("网络不稳定");
                }
            }
        });
    }

    public void applyAccountSafe(AccountSafeHttpResponse.AccountSafe mData) {
        // A null or empty phone counts as unbound, and the password row stays hidden until a phone
        // is bound.
        if (TextUtils.isEmpty(mData.getPhone())) {
            phoneBound = false;
            this.passwordItem.setVisibility(View.GONE);
            accountItem.setRightTips(4, "未绑定");
        } else {
            phoneBound = true;
            this.passwordItem.setVisibility(View.VISIBLE);
            accountItem.setRightTips(4, mData.getPhone());
        }
        // Only rates 1, 2 and 3 change the logo and text; any other value leaves them as they
        // were.
        switch (mData.getSafe_rate()) {
            case 1:
                safetyLogo.setImageResource(DrawableRes.security_level_low);
                safetyText.setText("安全等级:低");
                break;
            case 2:
                safetyLogo.setImageResource(DrawableRes.security_level_medium);
                safetyText.setText("安全等级:中");
                break;
            case 3:
                safetyLogo.setImageResource(DrawableRes.security_level_high);
                safetyText.setText("安全等级:高");
                break;
        }
        // Any value other than 1 is treated as no password.
        if (mData.getPassword() == 1) {
            passwordSet = true;
            passwordItem.setRightTips(4, "已设置");
        } else {
            passwordSet = false;
            passwordItem.setRightTips(4, "未设置");
        }
        // Verification shows as done only for an approve value of 1.
        if (mData.getApprove() == 1) {
            certificationItem.setRightTips(4, "已认证");
        } else {
            certificationItem.setRightTips(4, "未认证");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the bind-phone request. Reloading shows the new binding.
        if (resultCode == RESULT_OK && requestCode == 100) {
            loadAccountSafe();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.activity_account) {
            // Tapping the account row does nothing once a phone is bound.
            if (!phoneBound) {
                // Request code 100 is matched in onActivityResult to reload the state after
                // binding.
                startActivityForResult(new Intent(this, QycBindPhoneActivity.class), 100);
            }
        } else if (id == IdRes.activity_account_logout) {
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            // Deletion is entered through QycHelpActivity with the account_logout flag, not by
            // opening the deletion screen directly.
            Intent intent = new Intent(this, QycHelpActivity.class);
            intent.putExtra("account_logout", true);
            startActivity(intent);
        } else if (id == IdRes.activity_password_change) {
            if (passwordSet) {
                startActivity(new Intent(this, QycUpdatePasswordActivity.class));
            } else {
                // Without a password, the forget-password screen is reused with isSetting set to
                // true.
                Intent intent = new Intent(this, QycForgetPasswordActivity.class);
                intent.putExtra("isSetting", true);
                startActivity(intent);
            }
        } else if (id == IdRes.activity_certification_info) {
            startActivity(new Intent(this, QycVerifyActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_account_safety);
        initView();
    }
}
