/*
 * Screen titled "附近动态" that shows a NearbyFragment in its fragment container. onCreate sets the
 * layout and then calls initView, which sets the title and adds the fragment. The back button's
 * click goes through DotOnclickListener to onClick, which closes the activity.
 */
package com.beltetix.quyouchat.newlike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.discover.fragment.NearbyFragment;
import com.tendcloud.dot.DotOnclickListener;

public class QycNearDynamicActivity extends BaseActivity implements View.OnClickListener {
    private
    void addFragment(Fragment fragment, int containerViewId){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
        // commit only schedules the transaction, so the visibility hint is set on a fragment that
        // may not be attached yet.
        fragment.setUserVisibleHint(true);
    }

    public void initView() {
        TextView title = (TextView) findViewById(IdRes.top_title);
        title.setText("附近动态");
        RelativeLayout mBackBtn = (RelativeLayout) findViewById(IdRes.top_back);
        mBackBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // When the activity is recreated, the fragment manager may already hold a restored
        // fragment in the container; this check keeps a second one from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(IdRes.activity_recommend_fragment_container) == null) {
            addFragment(NearbyFragment.newInstance(), IdRes.activity_recommend_fragment_container);
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.top_back) {// 返回
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_recommend);
        initView();
    }
}
