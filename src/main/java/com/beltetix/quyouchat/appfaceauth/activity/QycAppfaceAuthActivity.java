/*
 * Runs the entry screen for the avatar verification flow. It reads two intent extras, wires the
 * title bar and buttons, and routes each click to one of three paths: the verification flow,
 * AuthHelper's update path, or a cancel confirmation. Verification always goes through
 * checkPermissionAndStart. A realpersoncomplete value of 1 posts straight to realPersonVerify and
 * opens QycAppfaceAuthResultActivity with the returned data. Any other value requests camera,
 * audio and storage permissions and then opens AppfaceActionActivity. Results with RESULT_OK go to
 * the AuthHelper, whose retry callback re-enters checkPermissionAndStart.
 */
package com.beltetix.quyouchat.appfaceauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.AppfaceAuthResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.helper.faceauth.AuthHelper;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.livedetection.ui.activity.AppfaceActionActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 头像认证
 */
public class QycAppfaceAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate. Its retry callback loops back into checkPermissionAndStart, and
     * onActivityResult forwards successful results to it.
     */
    private AuthHelper faceAuthManager;
    /**
     * Read from the boolean extra "edit" (default false). It decides whether the cancel button or
     * the update button is shown and clickable.
     */
    private boolean editMode;
    /**
     * Read from the int extra "realpersoncomplete" (default 0). Only the value 1 skips the
     * permission check and submits at once.
     */
    private int realPersonComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appface_auth);

        faceAuthManager = new AuthHelper(this, new UploadCallback() {
            @Override
            public void onRetry() {
                checkPermissionAndStart();
            }
        });
        // Both extras are read before initView because initView branches on editMode.
        realPersonComplete = getIntent().getIntExtra("realpersoncomplete", 0);
        editMode = getIntent().getBooleanExtra("edit", false);
        initView();
    }

    public void initView() {
        TextView titleText = (TextView) findViewById(R.id.top_title);
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.top_back);
        backBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        titleText.setText("头像认证");

        // The submit button is wired in both modes. Only one of cancel and update gets a listener,
        // and the other is hidden with GONE.
        View submitBtn = findViewById(R.id.activity_appface_auth_btn);
        View updateBtn = findViewById(R.id.activity_appface_auth_update_appface_btn);
        View cancelBtn = findViewById(R.id.activity_appface_auth_cancel_btn);

        submitBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        if (editMode) {
            cancelBtn.setVisibility(View.VISIBLE);
            updateBtn.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        } else {
            cancelBtn.setVisibility(View.GONE);
            updateBtn.setVisibility(View.VISIBLE);
            updateBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped and never reach the helper.
        if (resultCode == Activity.RESULT_OK) {
            faceAuthManager.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.top_back) {
            finish();
        } else if (viewId == R.id.activity_appface_auth_btn) {
            checkPermissionAndStart();
        } else if (viewId == R.id.activity_appface_auth_update_appface_btn) {
            faceAuthManager.startUpdate();
        } else if (viewId == R.id.activity_appface_auth_cancel_btn) {
            // The left button restarts verification and the right one closes this screen. Touching
            // outside only dismisses the dialog and leaves the screen open.
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setMessage("未通过头像认证，将失去首页推荐资格，错过更多异性交友的机会！");
            confirmDialog.setLeftButton("去认证", view -> onRecertifyClick(confirmDialog, view));
            confirmDialog.setRightButton("暂不认证", view -> onSkipAuthClick(confirmDialog, view));
            confirmDialog.show();
        }
    }

    /**
     * 重新认证按钮
     */
    private void onRecertifyClick(final ConfirmDialog dialog, View view) {
        // The dialog is dismissed before starting the flow, because that flow may finish this
        // activity.
        dialog.dismiss();
        checkPermissionAndStart();
    }

    /**
     * 暂不认证，直接退出
     */
    private void onSkipAuthClick(final ConfirmDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private void submitVerify() {
        // 上传数据
        loading(false);
        HashMap<String, String> p = CommonUtils.getCommonParams();
        // The field type is sent as the string "1". The rest of the map comes from the shared
        // common parameters.
        p.put("type", "1");
        HttpClient.post(ApiUrls.getUrl("/v1-1/user/realPersonVerify"), p, new HttpCallback(AppfaceAuthResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                dismissProgressDialog();
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                // Only result 1 counts as success. Any other value shows the server's msg as a
                // toast and keeps the screen open.
                if (response.getResult() == 1) {
                    AppfaceAuthResponse airesp = (AppfaceAuthResponse) response;
                    AppfaceAuthResponse.AppfaceAuthData authData = airesp.getData();
                    // A successful result with no data returns silently. The user stays on this
                    // screen, and the progress dialog has already been dismissed.
                    if (null == authData) {
                        return;
                    }
                    Intent i = new Intent(QycAppfaceAuthActivity.this, QycAppfaceAuthResultActivity.class);
                    i.putExtra("data", authData);
                    startActivity(i);
                    // finish() follows startActivity, so pressing back on the result screen does
                    // not return here.
                    finish();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 已完成真人认证则直接提交，否则检查权限后进入动作检测
     */
    private void checkPermissionAndStart() {

        // Only 1 takes the direct path. The default 0, or any other value, goes through the
        // permission check.
        if (realPersonComplete == 1) {
            submitVerify();
        } else {
            new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    try {
                        // If building or showing the library's settings dialog throws, a toast
                        // asking the user to enable permissions manually is shown instead.
                        com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycAppfaceAuthActivity.this, requestCode).show();
                    } catch (Exception e) {
                        CommonUtils.showToast("请手动开启权限");
                    }
                }

                @Override
                public void onSucceed(int requestCode, List<String> grantedPermissions) {
                    // Even with all three permissions granted, Navigator.hasPermission(6) must
                    // also pass. If it fails, nothing happens and the screen stays open.
                    if (!Navigator.hasPermission(6)) {
                        return;
                    }
                    Intent i = new Intent(QycAppfaceAuthActivity.this, AppfaceActionActivity.class);
                    startActivity(i);
                    finish();
                }
            }).checkPermission(this, 100,
                    "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
