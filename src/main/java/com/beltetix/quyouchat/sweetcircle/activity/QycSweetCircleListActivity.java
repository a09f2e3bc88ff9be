package com.beltetix.quyouchat.sweetcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.SweetCircleDetailResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.sweetcircle.adapter.SweetCircleFeed;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.Collections;
import java.util.HashMap;

/** One post ("isDetail", "dynamic_id"), opened from a topic's picture. */
public class QycSweetCircleListActivity extends BaseActivity {
    private SweetCircleFeed feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweet_circle_list);
        ((TextView) findViewById(R.id.top_title)).setText("动态详情");
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        String dynamicId = getIntent().getStringExtra("dynamic_id");
        feed = new SweetCircleFeed(this, this::startActivityForResult, findViewById(R.id.feed_refresh),
                findViewById(R.id.feed_list), (page, pages) -> {
                    HashMap<String, String> params = CommonUtils.getCommonParams();
                    params.put("dynamic_id", dynamicId);
                    HttpClient.post(ApiUrls.getUrl("/feed/dynamic/get"), params, new HttpCallback(SweetCircleDetailResponse.class) {
                        @Override
                        public void onSuccess(HttpBaseResponse response) {
                            SweetCircleDetailResponse detail = (SweetCircleDetailResponse) response;
                            if (response.getResult() == 1 && detail.getData() != null) {
                                pages.onPage(Collections.singletonList(detail.getData()), true);
                            } else {
                                pages.onFailure();
                                CommonUtils.showToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            pages.onFailure();
                            CommonUtils.showToast(getString(R.string.fail_to_net));
                        }
                    });
                });
        feed.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        feed.onActivityResult(requestCode, resultCode, data);
    }
}
