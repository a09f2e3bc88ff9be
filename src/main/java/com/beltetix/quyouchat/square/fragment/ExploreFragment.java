package com.beltetix.quyouchat.square.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.feed.fragment.SweetCircleFragments;
import com.beltetix.quyouchat.live.fragment.HomeFragment;
import com.beltetix.quyouchat.router.ChatNavigator;
import com.beltetix.quyouchat.topic.activity.QycTopicActivity;

/** The square tab: everyone's posts, the topics, and publishing a post. */
public class ExploreFragment extends HomeFragment {
    private final SweetCircleFragments feed = SweetCircleFragments.newInstance(false);

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.fragment_square_topics).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), QycTopicActivity.class)));
        view.findViewById(R.id.fragment_square_publish).setOnClickListener(v -> {
            // not while a call holds the camera and microphone
            if (Navigator.checkAccess(6)) {
                ChatNavigator.open(getActivity());
            }
        });
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_square_feed, feed).commit();
    }

    /** A post published from here (the main screen hands the result on) goes on top of the feed. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        feed.onActivityResult(requestCode, resultCode, data);
    }
}
