/*
 * An intro screen for the minor lock: the confirm button opens the screen for setting the lock
 * password, and the back bar closes this one. Both listeners are built from this activity and
 * dispatched by id in onClick.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.tendcloud.dot.DotOnclickListener;

public class QycMinorLockActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minor_lock);
        initView();
    }

    public void initView() {
        TextView titleText = findViewById(R.id.top_title);
        titleText.setText("未成年人锁");
        findViewById(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        findViewById(R.id.ok_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.ok_btn) {
            // This screen stays open beneath the password screen, since nothing here finishes it.
            startActivity(new Intent(this, QycMinorLockSetPwdActivity.class));

        }
    }
}
