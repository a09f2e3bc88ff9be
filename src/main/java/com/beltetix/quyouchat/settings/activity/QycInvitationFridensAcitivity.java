/*
 * Takes an invitation code from a text field and posts it, together with the common base
 * parameters, to the invite-code endpoint, then shows the server's reply as a toast. The back bar
 * closes the screen, and onClick dispatches on the clicked view's id.
 */
package com.beltetix.quyouchat.settings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycInvitationFridensAcitivity extends BaseActivity implements View.OnClickListener {
    private EditText inviteCodeInput;
    private View inviteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incitationfridens);

        TextView titleText = findViewById(R.id.top_title);
        titleText.setText("邀请人信息");
        findViewById(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        inviteCodeInput = findViewById(R.id.input);
        inviteButton = findViewById(R.id.incitation_btn);
        inviteButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.incitation_btn) {
            String inviteCode = inviteCodeInput.getText().toString();
            // Only the exact empty string is rejected; a code made of spaces passes this check and
            // is sent as typed.
            if (!"".equals(inviteCode)) {
                submitInviteCode(inviteCode);
            } else {
                CommonUtils.showToast("输入不能为空");
            }
        }
    }

    private void submitInviteCode(String inviteCode) {
        HashMap<String, String> map = CommonUtils.getBaseParams();
        // The code is sent untrimmed under the "invite_code" key, alongside the base parameters.
        map.put("invite_code", inviteCode);

        HttpClient.post(ApiUrls.buildUrl("/invite/regByInviteCode"), map, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse result) {

                // The server's message is shown whatever its result code, so both acceptance and
                // rejection appear only as a toast and the screen stays open.
                CommonUtils.showToast(result.getMsg());
            }

            @Override
            public void onFailure(Throwable t) {

                // On a network failure a generic message is shown and nothing is retried.
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }


        });
    }
}
