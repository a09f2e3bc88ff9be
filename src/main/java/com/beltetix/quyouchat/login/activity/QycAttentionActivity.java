/*
 * Shows a three-column grid of recommended users, lets the user pick some and batch-follows them
 * before opening the main screen. onCreate attaches an empty adapter, and loadRecommendations
 * swaps in the server list when it arrives. Each tap flips the tapped bean's select flag.
 * updateOkButton reads the adapter's selected uids to enable or grey out the OK button. OK sends
 * the adapter's selected-uids text to followUsers, which opens QycMainActivity only on success;
 * Skip opens it at once, and both paths finish this screen so Back does not return here.
 */
package com.beltetix.quyouchat.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.SkillGirlResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.view.AttentionAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QycAttentionActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button okButton;
    /**
     * Selection state lives in the beans' select flags inside this adapter, so it is replaced
     * along with the data by setNewData.
     */
    private AttentionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_attention);
        TextView skipView = (TextView) findViewById(IdRes.activity_attention_tv_skip);
        skipView.setText("跳过");
        // Both clickable views route through the DotOnclickListener wrapper into onClick, which
        // tells them apart by view id.
        skipView.setOnClickListener(DotOnclickListener.getDotOnclickListener(QycAttentionActivity.this));
        okButton = (Button) findViewById(IdRes.activity_attention_btn_ok);
        okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(QycAttentionActivity.this));
        recyclerView = (RecyclerView) findViewById(IdRes.activity_attention_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<SkillGirlResponse.SkillGirlBean> data = new ArrayList<>();
        adapter = new AttentionAdapter(data);
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field; onItemSelected reads the item from the
        // parameter and refreshes through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
        // Runs before any data arrives, so the button starts in the state that matches the initial
        // empty list.
        updateOkButton();
        loadRecommendations();
    }

    public void loadRecommendations(){
        HashMap<String, String> params = CommonUtils.getCommonParams();
        HttpClient.post(ApiUrls.buildUrl("/v1-1/match/skillRecom"), params, new HttpCallback(SkillGirlResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // A result of 1 counts as success; any other result only shows the server message
                // and leaves the grid unchanged.
                if (response.getResult() == 1) {
                    SkillGirlResponse res = (SkillGirlResponse) response;
                    List<SkillGirlResponse.SkillGirlBean> data = res.getData();
                    if (data != null) {
                        adapter.setNewData(data);
                    }
                    // Recomputed after new data, so beans that arrive already selected can enable
                    // the button without a tap.
                    updateOkButton();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure only delegates to the base callback, so this screen itself shows no
                // error and keeps its empty grid.
                super.onFailure(t);
            }
        });

    }

    private void followUsers(String uids){
        // Every callback path below calls dismissProgressDialog, so the progress shown here never
        // stays up.
        loading();
        Map<String, String> params = CommonUtils.getCommonParams();
        params.put("uids", uids);
        HttpClient.post(ApiUrls.buildUrl("/live/fans/batchFollow"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                if (response.getResult() == 1){
                    Intent intent = new Intent(QycAttentionActivity.this, QycMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                CommonUtils.showNetworkError();
            }
        });
    }

    private void onItemSelected(BaseQuickAdapter adapter, View view, int position){
        // A null item for the position is skipped, so nothing is toggled or redrawn.
        SkillGirlResponse.SkillGirlBean item = (SkillGirlResponse.SkillGirlBean) adapter.getItem(position);
        if (item != null){
            // Tapping the same cell twice returns it to its previous state.
            item.setSelect(!item.isSelect());
            this.adapter.notifyItemChanged(position);
            updateOkButton();
        }
    }

    private void updateOkButton(){
        // Enabling re-attaches the same listener and restores clickability; disabling only clears
        // clickability, so taps on the grey button do nothing.
        if (adapter.getSelectedUids().size() > 0){
            okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(QycAttentionActivity.this));
            okButton.setClickable(true);
            okButton.setBackgroundResource(DrawableRes.shape_corners_25_5a57f7);
        } else {
            okButton.setClickable(false);
            okButton.setBackgroundResource(DrawableRes.shape_corners_25_dddddd);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.activity_attention_tv_skip){
            startActivity(new Intent(QycAttentionActivity.this, QycMainActivity.class));
            finish();
        } else if (id == IdRes.activity_attention_btn_ok){
            String selectedUids = adapter.getSelectedUidsText();
            // Failure keeps the user here with a toast, so they can retry the follow or skip.
            followUsers(selectedUids);
        }
    }
}
