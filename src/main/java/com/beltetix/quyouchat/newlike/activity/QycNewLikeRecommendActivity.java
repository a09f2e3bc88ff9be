/*
 * Hosts a people list whose title and content depend on the "type" intent extra. The extra
 * defaults to 1, and 2 gives the title "附近的人"; any other value gives "聊天推荐". onCreate reads the
 * type before initView, because both the title and the fragment depend on it. The fragment class
 * is chosen from the session's user type, and the type is passed on to it.
 */
package com.beltetix.quyouchat.newlike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.discover.fragment.NearbyUserFragment;
import com.beltetix.quyouchat.discover.fragment.RecommendFragment;
import com.tendcloud.dot.DotOnclickListener;

//聊天推荐或附近的人页面
public class QycNewLikeRecommendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate and passed unchanged to whichever fragment is created.
     */
    private int type;

    private
    void addFragment(Fragment fragment, int containerViewId){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.commit();
        fragment.setUserVisibleHint(true);
    }

    public void initView() {
        TextView title = (TextView) findViewById(IdRes.top_title);
        if (type == 2) {
            title.setText("附近的人");
        } else {
            title.setText("聊天推荐");
        }
        RelativeLayout mBackBtn = (RelativeLayout) findViewById(IdRes.top_back);
        mBackBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // 按用户类型选择列表页
        Fragment fragment = AppSession.getInstance().getUserType() == 2 ?
                RecommendFragment.newInstance(type) : NearbyUserFragment.newInstance(type);
        // A fragment is always built, but it is added only when the container is empty, as on a
        // first launch. If a fragment was restored on recreation, the new one is dropped.
        if (getSupportFragmentManager().findFragmentById(IdRes.activity_recommend_fragment_container) == null) {
            addFragment(fragment, IdRes.activity_recommend_fragment_container);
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
        Intent intent = getIntent();
        // Must be set before initView, which reads it for the title and the fragment.
        type = intent.getIntExtra("type", 1);
        initView();
    }
}
