/*
 * Shows the live-management menu. After onCreate sets the layout, initViews finds the title bar
 * and the two entry rows and sends their clicks to the single onClick. onClick closes the screen
 * for the back button, or opens the room-manager or room-data screen for the matching row.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 直播管理页
 */
public class QycLiveManageActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private RelativeLayout backButton;
    private RelativeLayout manageLayout,dataLayout;


    private void initViews() {
        titleView = (TextView) findViewById(IdRes.top_title);
        backButton = (RelativeLayout) findViewById(IdRes.top_back);
        titleView.setText(getString(StringRes.my_live_manage));
        // Each listener is DotOnclickListener's wrapper around this activity, so these clicks
        // reach onClick below, which tells the views apart by id.
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        manageLayout = (RelativeLayout) findViewById(IdRes.live_manage_layout);
        dataLayout = (RelativeLayout) findViewById(IdRes.live_data_layout);

        manageLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        dataLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId==IdRes.top_back) {
            finish();
        }else if (vId==IdRes.live_manage_layout) {
            startActivity(new Intent(this,QycLiveRoomManagerActivity.class));
        }else if (vId==IdRes.live_data_layout) {
            startActivity(new Intent(this,QycLiveRoomDataActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_live_manage_layout);
        // initViews must run after setContentView, because it looks up views in that layout and
        // sets their text and listeners.
        initViews();
    }

}
