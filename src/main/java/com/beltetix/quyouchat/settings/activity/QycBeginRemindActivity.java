/*
 * Settings screen for the live-start reminder. The switch state comes from the setting_begin
 * preference. Each tap flips it, sends it to the server as push setting type 6 and shows or hides
 * the list of lives; the preference is rewritten only after the server reports success.
 * loadLiveList fills that list once at creation through a PushLiveAdapter.
 */
package com.beltetix.quyouchat.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.PushLiveListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.remind.adapter.PushLiveAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycBeginRemindActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private RelativeLayout backLayout;

    private MyItemLayout remindItem;
    private ListView beginList;
    private PushLiveAdapter liveAdapter;

    /**
     * Current switch state; read from preferences before initViews draws the switch, then flipped
     * on every tap before the server answers.
     */
    private boolean isOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_beginremind_layout);

        // Boolean.FALSE is the default when the preference has never been saved, so the reminder
        // starts off.
        isOn = (Boolean) AppSession.getInstance().getPreferences().get("setting_begin", Boolean.FALSE);
        initViews();
        loadLiveList();
    }

    public void initViews() {
        titleText = (TextView) findViewById(IdRes.top_title);
        backLayout = (RelativeLayout) findViewById(IdRes.top_back);
        titleText.setText(getString(StringRes.settings_beginremind));
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        remindItem = (MyItemLayout) findViewById(IdRes.beginremind_set);
        beginList = (ListView) findViewById(IdRes.begin_list);

        // Sets the icon and the list visibility together, so the list starts hidden when the
        // reminder is off.
        updateSwitchView(remindItem, isOn);

        remindItem.setRightImgClick(v -> clickBeginRemindSwitch(v));

    }

    private void clickBeginRemindSwitch(View v) {
        // The screen changes at once; the saved preference follows only if the request in
        // setPushSetting succeeds.
        isOn = !isOn;
        setPushSetting(6, isOn);
        if (isOn) {
            beginList.setVisibility(View.VISIBLE);
        } else {
            beginList.setVisibility(View.GONE);
        }
        updateSwitchView(remindItem, isOn);
    }

    /**
     * Keeps the switch icon and the list visibility in step with the given state.
     */
    private void updateSwitchView(MyItemLayout item, boolean bto) {
        if (bto) {
            beginList.setVisibility(View.VISIBLE);
            item.setRightImg(getResources().getDrawable(DrawableRes.on));
        } else {
            beginList.setVisibility(View.GONE);
            item.setRightImg(getResources().getDrawable(DrawableRes.off));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.top_back) {
            finish();
        }
    }

    public void loadLiveList() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.getUrl("/pushsetting/livePushList"), params, new HttpCallback(PushLiveListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    PushLiveListResponse res = (PushLiveListResponse) response;
                    // A missing or empty list returns early, leaving the ListView without an
                    // adapter.
                    if (res.getData() == null || res.getData().getList() == null || res.getData().getList().size() <= 0) {
                        return;
                    }
                    liveAdapter = new PushLiveAdapter(res.getData().getList(), QycBeginRemindActivity.this);
                    beginList.setAdapter(liveAdapter);
                }
            }
        });
    }

    /**
     * The status value is inverted: turning the reminder on sends status 0 and turning it off
     * sends 1, so switching on posts type 6 with status 0.
     */
    public void setPushSetting(int mType, boolean mOn) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("type", "" + mType);
        if (mOn) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
        }
        HttpClient.post(ApiUrls.getUrl("/pushsetting/set"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(QycBeginRemindActivity.this.getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only result 1 saves mOn, the state sent with this request, under setting_begin.
                if (response.getResult() == 1) {
                    //保存开播提醒开关状态
                    AppSession.getInstance().getPreferences().put("setting_begin", mOn);
                }
            }
        });
    }
}
