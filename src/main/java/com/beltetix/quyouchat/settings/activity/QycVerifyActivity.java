/*
 * Shows the user's real-name and face verification status and opens the matching flow when an item
 * is tapped. Each onResume resets the red-bag tip visibility and posts to /v1-1/user/verify. A
 * successful response sets both items' tips through updateItemStatus and stores realPersonVerify
 * and realPersonComplete, which onClick reads to choose between the face-auth screen and its
 * result screen. A result of -100 sets appfaceBlocked, and while it is set, taps on the face item
 * do nothing.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthActivity;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthResultActivity;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.NewTask;
import com.beltetix.quyouchat.bean.http.VerifyResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.activity.QycRealnameActivity;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.newuser.view.RedBagTipsView;
import com.beltetix.quyouchat.task.manager.TaskManager;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

/**
 * 认证页面
 */

public class QycVerifyActivity extends BaseActivity implements View.OnClickListener {

    private MyItemLayout realnameItem;
    private MyItemLayout appfaceItem;

    /**
     * Face status from the last successful response; it stays 0 until one arrives, so a tap before
     * then opens the auth screen.
     */
    private int realPersonVerify;
    /**
     * Passed unchanged to QycAppfaceAuthActivity as the "realpersoncomplete" extra.
     */
    private int realPersonComplete;

    //是否被禁止人脸识别
    private boolean appfaceBlocked = false;

    private RedBagTipsView redBagTips;

    /**
     * Status 0 shows "未认证" and status 2 shows "审核中"; any other value, such as 1, clears the tip.
     */
    private void updateItemStatus(int status, MyItemLayout item) {
        if (status == 0) {
            item.setRightTips(2, "未认证");
        } else if (status == 2) {
            item.setRightTips(2, "审核中");
        } else {
            item.setRightTips(0, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        initView();
    }

    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.top_title);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.top_back);

        redBagTips = findViewById(R.id.activity_verify_appface_redbagtips);

        TaskManager.Companion taskManager = TaskManager.Companion;
        // The tip text is set only when the current task id resolves to a task; whether the tip is
        // visible is decided separately in onResume.
        NewTask task = taskManager.getTaskList().getTask(taskManager.getCurrentTaskId());
        if (task != null) {
            redBagTips.showTipsText(task.getTask_award_tips());
        }

        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        titleView.setText("我的认证");
        realnameItem = (MyItemLayout) findViewById(R.id.activity_verify_realname);
        appfaceItem = (MyItemLayout) findViewById(R.id.activity_verify_appface);
        realnameItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        appfaceItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.activity_verify_realname) {
            QycRealnameActivity.start(QycVerifyActivity.this);
        } else if (id == R.id.activity_verify_appface) {
            // The blocked check comes first, so after a -100 response neither screen opens.
            if (appfaceBlocked) {
                return;
            } else if (realPersonVerify == 1 || realPersonVerify == 2) {//通过/待审核
                Intent intent = new Intent(QycVerifyActivity.this, QycAppfaceAuthResultActivity.class);
                startActivity(intent);
            } else {
                // Any other status, including the default 0 before a response, starts face auth
                // with the stored completion value.
                Intent intent = new Intent(QycVerifyActivity.this, QycAppfaceAuthActivity.class);
                intent.putExtra("realpersoncomplete", realPersonComplete);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read from the task list each time the screen comes to the front, whether or not
        // initView set any tip text.
        redBagTips.setVisibility(TaskManager.Companion.getTaskList().isRedBagVisible() ? View.VISIBLE : View.GONE);

        // Reloaded on every resume, so the statuses reflect verification done on the screens
        // opened from here.
        loadVerifyStatus();
    }

    //获取认证详情
    public void loadVerifyStatus() {
        HashMap<String, String> map = CommonUtils.getCommonParams();
        HttpClient.post(ApiUrls.getUrl("/v1-1/user/verify"), map, new HttpCallback(VerifyResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                // A failure only shows a toast; the item tips and the stored statuses keep their
                // earlier values.
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    VerifyResponse userProfileResponse = (VerifyResponse) response;
                    if (userProfileResponse.getData() != null) {
                        updateItemStatus(userProfileResponse.getData().getUserverify(), realnameItem);
                        realPersonVerify = userProfileResponse.getData().getRealpersonverify();
                        realPersonComplete = userProfileResponse.getData().getRealpersoncomplete();
                        updateItemStatus(userProfileResponse.getData().getRealpersonverify(), appfaceItem);
                    }
                } else {
                    // Recomputed on every result other than 1, so a later error with a different
                    // code clears the block; a result of 1 leaves it as it was.
                    appfaceBlocked = (response.getResult() == -100);
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }
}
