/*
 * Privacy screen with two server-backed switches: hiding the location (code 10) and a second
 * hidden flag (code 18) whose row is hidden. It also has links to the blacklist and to a
 * permission description screen. The flags are read from session prefs in onCreate before initView
 * draws the switches. A tap flips the field at once and sends it to /pushsetting/set. The switch
 * image and prefs change only on a result of 1, and restoreFlag sets the field back otherwise.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.settings.activity.QycBlackListActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycPrivacyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView positionSwitch;
    private View wtopLayout;
    private ImageView wtopSwitch;
    private MyItemLayout blacklistItem;
    private MyItemLayout permissionItem;

    private boolean hiddenLocation;
    private boolean hiddenWtop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_privacy);
        // Read before initView, because initView draws both switches from these fields.
        hiddenLocation = (boolean) AppSession.getInstance().getPrefs().get("hidden_location",false);
        hiddenWtop = (boolean) AppSession.getInstance().getPrefs().get("hidden_wtop1",false);
        initView();
    }

    private void setSwitchImage(ImageView view, boolean open) {
        if (open) {
            view.setImageDrawable(getResources().getDrawable(DrawableRes.on));
        } else {
            view.setImageDrawable(getResources().getDrawable(DrawableRes.off));
        }
    }

    public void initView() {
        TextView titleView = (TextView) findViewById(IdRes.top_title);
        titleView.setText("隐私");
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        positionSwitch = (ImageView) findViewById(IdRes.privacy_position);
        wtopLayout = findViewById(IdRes.privacy_hidden_wtop_layout);
        wtopSwitch = (ImageView) findViewById(IdRes.privacy_hidden_wtop);
        // The row holding the second switch is hidden here, and nothing in this class shows it
        // again.
        wtopLayout.setVisibility(View.GONE);
        positionSwitch.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        wtopSwitch.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        setSwitchImage(positionSwitch, hiddenLocation);
        setSwitchImage(wtopSwitch, hiddenWtop);

        blacklistItem = (MyItemLayout) findViewById(IdRes.settings_blacklist);
        permissionItem = (MyItemLayout) findViewById(IdRes.settings_permission);
        blacklistItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        permissionItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.privacy_position) {
            // Turning location hiding on needs confirming in a dialog, while turning it off is
            // sent at once. Example: with hiddenLocation false, a tap shows the dialog, and the
            // positive button flips it to true and sends code 10.
            if (!hiddenLocation) {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage("隐藏地理位置后，系统无法将你推荐给附近异性，你将错失与TA们的互动机会！");
                dialog.setPositiveButton("确定隐藏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        hiddenLocation = !hiddenLocation;
                        saveSetting(10, hiddenLocation);
                    }

                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                hiddenLocation = !hiddenLocation;
                saveSetting(10, hiddenLocation);
            }
        } else if (id == IdRes.privacy_hidden_wtop) {
            // This flag has no confirmation; it flips and is sent straight away.
            hiddenWtop = !hiddenWtop;
            saveSetting(18, hiddenWtop);
        } else if (id == IdRes.settings_blacklist) {
            Intent intent = new Intent(QycPrivacyActivity.this, QycBlackListActivity.class);
            startActivity(intent);
        } else if (id == IdRes.settings_permission) {
            Intent intent = new Intent(QycPrivacyActivity.this, QycPrivilegeDesActivity.class);
            startActivity(intent);
        }
    }

    public void saveSetting(final int type, final boolean enabled) {
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("type", type + "");
        // A true flag is sent as status 0 and false as 1, so hiding the location sends type 10
        // with status 0.
        if (enabled) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
        }
        HttpClient.request(ApiUrls.getUrl("/pushsetting/set"), params, new HttpCallback(
                HttpBaseResponse.class) {

            @Override
            public void onFailure(Throwable arg0) {
                // Returns the field to its value before the tap; the image was never changed, so
                // it needs no redraw.
                restoreFlag(type, enabled);
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Result 1 redraws the switch and stores the flag. Any other result is dropped
                // without a message, and a network failure only shows a toast. In both cases the
                // field is set back so it matches the image and prefs.
                if (response.getResult() == 1) {
                    if (type == 10) {
                        setSwitchImage(positionSwitch, enabled);
                        AppSession.getInstance().getPrefs().put("hidden_location",enabled);
                    } else if (type == 18) {
                        setSwitchImage(wtopSwitch, enabled);
                        AppSession.getInstance().getPrefs().put("hidden_wtop1",enabled);
                    }
                } else {
                    restoreFlag(type, enabled);
                }
            }
        });
    }

    /**
     * enabled is the value that was sent, so its negation is the value before the tap. Codes other
     * than 10 and 18 leave both fields as they are.
     */
    private void restoreFlag(int type, boolean enabled) {
        if (type == 10) {
            hiddenLocation = !enabled;
        } else if (type == 18) {
            hiddenWtop = !enabled;
        }
    }
}
