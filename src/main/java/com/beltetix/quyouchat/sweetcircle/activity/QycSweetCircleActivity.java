/*
 * Hosts the sweet circle feed screen: onCreate sets the layout, then initView clears the title,
 * adds a SweetCircleFragments instance into the container and routes the back and publish buttons
 * to onClick. The fragment reference is kept so activity results can be forwarded to it.
 */
package com.beltetix.quyouchat.sweetcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.feed.fragment.SweetCircleFragments;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.router.ChatNavigator;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 甜圈主界面
 */

public class QycSweetCircleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until initView runs; onActivityResult checks for that before forwarding.
     */
    private Fragment contentFragment;
    public void initView(){
        TextView title = findViewById(IdRes.top_title);
        title.setText("");
        // The false argument is passed straight to SweetCircleFragments.newInstance.
        contentFragment = SweetCircleFragments.newInstance(false);
        addFragment(contentFragment, IdRes.activity_fragment_container);
        RelativeLayout top_back = findViewById(IdRes.top_back);
        top_back.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        //发布按钮
        findViewById(IdRes.sweet_circle_public_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void addFragment(Fragment fragment, int container) {
        // Commits a plain add with no back-stack entry, so the back button finishes the activity
        // rather than removing the fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(container, fragment);
        ft.commit();
        fragment.setUserVisibleHint(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to the content fragment after the
        // base handling.
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //返回
        if (id == IdRes.top_back) {
            finish();
        //发布甜圈
        }else if (id == IdRes.sweet_circle_public_btn){
            // When Navigator.checkAccess(6) returns false, the publish tap does nothing more here.
            if (!Navigator.checkAccess(6)) {
                return;
            }
            // Opens the chat route from ActivityHelper's current activity rather than from this
            // instance.
            ChatNavigator.open(ActivityHelper.getCurrentActivity());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(LayoutRes.activity_sweet_circle);
        initView();
    }
}
