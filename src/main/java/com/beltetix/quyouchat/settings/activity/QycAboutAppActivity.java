/*
 * About screen that shows the app name and opens three web pages in QycH5WebViewActivity: the user
 * agreement, the privacy policy and the platform conduct rules. onCreate fills in the titles and
 * routes the three row clicks through DotOnclickListener to onClick. onClick picks the page by
 * view id and passes its URL under the hall_master_data extra, with a title under title.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.tendcloud.dot.DotOnclickListener;

public class QycAboutAppActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Ids other than the three rows fall through with no action.
        int vId = v.getId();
        if (vId == IdRes.activity_about_app_user_privacy) {//用户协议
            Intent intent = new Intent(this, QycH5WebViewActivity.class);
            // URLs are built from server paths by ApiUrls.getUrl at click time.
            intent.putExtra("hall_master_data", ApiUrls.getUrl("/h5/guide/license/funnychat"));
            intent.putExtra("title", "用户协议");
            startActivity(intent);

        } else if (vId == IdRes.activity_about_app_privacy_policy) {//隐私政策
            Intent intent = new Intent(this, QycH5WebViewActivity.class);
            intent.putExtra("hall_master_data", ApiUrls.getUrl("/h5/guide/privacyPolicy"));
            intent.putExtra("title", "隐私政策");
            startActivity(intent);

        } else if (vId == IdRes.activity_about_app_code_conduct) {//平台行为规范
            Intent intent = new Intent(this, QycH5WebViewActivity.class);
            intent.putExtra("hall_master_data", ApiUrls.getUrl("/account/promiseUrl"));
            intent.putExtra("title", "平台行为规范");
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_qyc_about_app);
        // The back button goes through the same wrapper, but straight to onBackClick rather than
        // onClick.
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener((v) -> {
            onBackClick(v);
        }));
        ((TextView) findViewById(IdRes.top_title)).setText("关于" + NetworkUtils.getAppName());
        ((TextView) findViewById(IdRes.activity_about_app_user_title)).setText(NetworkUtils.getAppName());
        findViewById(IdRes.activity_about_app_user_privacy).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.activity_about_app_privacy_policy).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // The conduct row is a MyItemLayout so that its title can be set to the app name plus the
        // conduct label.
        MyItemLayout codeConductItem = (MyItemLayout) findViewById(IdRes.activity_about_app_code_conduct);
        codeConductItem.setTextTitle(NetworkUtils.getAppName() + "平台行为规范");
        codeConductItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    /**
     * The clicked view is not used; the screen just finishes.
     */
    private void onBackClick(View returnBtn) {
        this.finish();
    }
}
