/*
 * Shows the result of avatar face verification and lets the user act on it. The result comes from
 * a serialized "data" extra, or, when that extra is absent, from the realPersonShow request. Both
 * sources feed showAuthResult, which picks one of three states: manual review pending, success or
 * failure. In the failure state the user can change the avatar through AuthHelper, whose upload
 * callback either opens the record screen or re-runs realPersonVerify. The user can instead
 * confirm a dialog that posts goAvatarCheck and switches the screen to the pending state.
 * AuthHelper relies on onActivityResult passing successful results on to it.
 */
package com.beltetix.quyouchat.appfaceauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.AppfaceAuthResponse;
import com.beltetix.quyouchat.bean.http.AppfaceAuthResponse.AppfaceAuthData;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.helper.faceauth.AuthHelper;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycAppfaceAuthResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView tipsView;
    private ImageView iconView;
    private ImageView videoImageView;
    private ImageView appfaceImageView;

    private TextView updateButton;
    private TextView manButton;

    /**
     * Created in onCreate; it changes the avatar and receives the activity results forwarded by
     * onActivityResult.
     */
    private AuthHelper authHelper;
    /**
     * Optional uid from the "tuid" extra, added to the realPersonShow request only when non-empty.
     */
    private String targetUid;
    /**
     * Value of the "from" extra; "record" makes a successful upload open the record screen instead
     * of re-verifying.
     */
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_appface_auth_result);

        targetUid = getIntent().getStringExtra("tuid");
        // The callback reads fromPage only when an upload finishes, after onCreate has assigned it
        // below, so declaring the callback before that assignment is harmless.
        authHelper = new AuthHelper(this, new UploadCallback() {
            @Override
            public void onUploadSuccess() {
                if(null != fromPage && fromPage.equals("record")) {
                    // If the Navigator permission check fails, the callback returns and the user
                    // stays on this screen.
                    if (!Navigator.checkPermission(6)) {
                        return;
                    }
                    Intent intentVideo = new Intent(QycAppfaceAuthResultActivity.this, QycAppfaceAuthRecordActivity.class);
                    startActivity(intentVideo);
                    finish();
                }else{
                   requestRealPersonVerify();
                }
            }
        });

        AppfaceAuthData data = (AppfaceAuthData) getIntent().getSerializableExtra("data");
        fromPage = getIntent().getStringExtra("from");

        initViews(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results reach AuthHelper; any other result code is dropped here without a
        // super call.
        if (resultCode == Activity.RESULT_OK) {
            this.authHelper.onActivityResult(requestCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.appface_auth_result_update_btn) {
            authHelper.changeAvatar();
        } else if (id == IdRes.appface_auth_result_man_btn) {
            // Manual review only starts after the user confirms; the cancel button just closes the
            // dialog.
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("提交人工审核前，请确保头像和人脸识别图像为同一个人，否则将被驳回");
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("提交人工审核", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    submitManualReview();
                }
            });
            dialog.show();
        }
    }

    public void initViews(AppfaceAuthData data) {
        TextView titleText = findViewById(IdRes.top_title);
        RelativeLayout backButton = findViewById(IdRes.top_back);
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        titleText.setText("头像认证");

        titleView = findViewById(IdRes.appface_auth_result_title);
        // Title and tips start empty, so no layout text shows before a result fills them.
        titleView.setText("");
        tipsView = findViewById(IdRes.appface_auth_result_tips);
        tipsView.setText("");
        iconView = findViewById(IdRes.appface_auth_result_icon);
        videoImageView = findViewById(IdRes.appface_auth_result_video_img);
        appfaceImageView = findViewById(IdRes.appface_auth_result_appface);

        updateButton = findViewById(IdRes.appface_auth_result_update_btn);
        manButton = findViewById(IdRes.appface_auth_result_man_btn);
        manButton.setText(Html.fromHtml("认证总是失败？<font color='#ff3473'>点我人工审核 ></font>"));

        // A result passed in the intent is shown at once with no request; otherwise the status is
        // fetched from the server.
        if (data != null) {
            showAuthResult(data ,false);
        } else {
            requestRealPersonShow();
        }
    }

    //审核中，审核成功和审核失败显示
    private void showAuthResult(AppfaceAuthData data, boolean isCheckFlow) {

        // isCheckFlow forces the pending state whatever the data; a reason of 2 from the server
        // gives the same state. Reason 1 means success, and any other value, for example 0 or 3,
        // falls into the failure branch.
        if(isCheckFlow || (null != data && data.getReason() == 2)) {
            iconView.setVisibility(View.GONE);
            titleView.setText("提交成功！人工审核中");
            tipsView.setText("（预计1~2个工作日完成审核）");
            //人工审核中，不显示更换头像和人工审核按钮
            updateButton.setVisibility(View.GONE);
            manButton.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            if (data.getReason() == 1) {
                titleView.setText("头像认证成功");
                tipsView.setText("（人脸信息与头像相似度高，确认头像为本人）");
                iconView.setImageResource(DrawableRes.appface_auth_success);
                updateButton.setVisibility(View.GONE);
                manButton.setVisibility(View.GONE);
            } else {
                titleView.setText("抱歉，头像认证失败");
                tipsView.setText("（人脸信息与头像相似度低，请更换你的头像）");
                iconView.setImageResource(DrawableRes.appface_auth_fail);
                updateButton.setVisibility(View.VISIBLE);
                manButton.setVisibility(View.VISIBLE);
                // The click listeners for both buttons are attached only here, in the failure
                // state, the one state where the buttons are visible.
                updateButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
                manButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            }
        }

        // After submitManualReview the data is null, so the images already on screen stay as they
        // were.
        if (data != null) {
            // The config flag decides whether the face-capture image is shown as is or blurred;
            // the avatar image is always loaded unblurred.
            if(AppConfig.getInstance().shouldLoadOriginal()) {
                ImageLoader.loadImage(videoImageView, data.getRealPerson_img());
            }else{
                ImageLoader.loadBlurredImage(videoImageView, data.getRealPerson_img());
            }
            ImageLoader.loadImage(appfaceImageView, data.getAppface_img());
        }
    }

    //提交人工审核
    private void submitManualReview() {
        HashMap<String, String> params = CommonUtils.createBaseParams();
        String url = ApiUrls.getUrl("/v1-1/user/goAvatarCheck");
        HttpClient.request(url, params, new HttpCallback(HttpBaseResponse.class) {

            @Override
            public void onFailure(Throwable e) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse responseBean) {
                // Only result 1 switches to the pending state; any other result leaves the screen
                // unchanged and shows no message.
                if (responseBean.getResult() == 1) {
                    showAuthResult(null, true);
                }
            }
        });
    }

    //请求真人认证接口
    private void requestRealPersonVerify() {
        // A non-cancelable progress dialog covers the screen until either callback dismisses it.
        loading(false);
        HashMap<String, String> params = CommonUtils.createBaseParams();
        params.put("type", "1");
        String url = ApiUrls.getUrl("/v1-1/user/realPersonVerify");
        HttpClient.request(url, params, new HttpCallback(AppfaceAuthResponse.class) {

            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse responseBean) {
                dismissProgressDialog();
                // A successful result with null data still dismisses the dialog but leaves the
                // current display unchanged.
                if (responseBean.getResult() == 1) {
                    AppfaceAuthResponse resp = (AppfaceAuthResponse) responseBean;
                    if (resp.getData() != null) {
                        showAuthResult(resp.getData(), false);
                    }
                } else {
                    CommonUtils.showToast(responseBean.getMsg());
                }
            }

        });
    }

    //获取真人认证状态
    public void requestRealPersonShow() {
        HashMap<String, String> params = CommonUtils.createBaseParams();
        // tuid is sent only when present; without it the request carries just the base params.
        if (!TextUtils.isEmpty(targetUid)) {
            params.put("tuid", targetUid);
        }
        String url = ApiUrls.getUrl("/v1-1/user/realPersonShow");
        // Unlike requestRealPersonVerify, this request shows no progress dialog.
        HttpClient.request(url, params, new HttpCallback(AppfaceAuthResponse.class) {

            @Override
            public void onFailure(Throwable e) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse responseBean) {
                if (responseBean.getResult() == 1) {
                    AppfaceAuthResponse resp = (AppfaceAuthResponse) responseBean;
                    if (resp.getData() != null) {
                        showAuthResult(resp.getData(), false);
                    }
                } else {
                    CommonUtils.showToast(responseBean.getMsg());
                }
            }

        });
    }
}
