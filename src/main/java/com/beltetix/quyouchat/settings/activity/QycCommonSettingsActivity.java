/*
 * A settings hub that opens the password-change screen or the invitation-code screen from its list
 * items and closes from the back bar. initView binds the views and attaches the click listeners,
 * and onClick dispatches on the clicked view's id.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.login.activity.QycUpdatePasswordActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.tendcloud.dot.DotOnclickListener;

public class QycCommonSettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private RelativeLayout backLayout;

    /**
     * Visibility is set on this layout, while clicks are taken by modifyPasswordItem.
     */
    private View modifyPasswordLayout;
    private MyItemLayout modifyPasswordItem;
    private MyItemLayout invitationItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_settings);

        initView();
    }

    public void initView() {
        titleText = findViewById(R.id.top_title);
        backLayout = findViewById(R.id.top_back);
        // Each listener is built by DotOnclickListener.getDotOnclickListener from this activity,
        // which dispatches by id in onClick.
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        modifyPasswordLayout = findViewById(R.id.settings_modify_password_layout);
        modifyPasswordItem = findViewById(R.id.settings_modify_password);
        invitationItem = findViewById(R.id.settings_invitation_friends);

        titleText.setText("通用");
        modifyPasswordItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        invitationItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // The password entry is only shown for login type 1
        if (AppSession.getInstance().getLoginType() == 1) {
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            // For any other login type the row is set to GONE rather than INVISIBLE, so it takes
            // no space in the layout.
            modifyPasswordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids that match none of the three branches are ignored.
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.settings_modify_password) {
            // The new screen is stacked on top, and this one stays open beneath it.
            Intent intent = new Intent(this, QycUpdatePasswordActivity.class);
            startActivity(intent);
        } else if (id == R.id.settings_invitation_friends) {
            Intent intent = new Intent(this, QycInvitationFridensAcitivity.class);
            startActivity(intent);
        }
    }
}
