/*
 * Wires the find tab's entry buttons, each starting its own screen, and embeds a child fragment
 * holding the list of users. Which list class is used depends on the session's user type, and the
 * child is looked up again after recreation instead of being added twice. Refreshing the tab,
 * directly or by reselecting it, is passed on to that child.
 */
package com.beltetix.quyouchat.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.discover.fragment.NearbyUserFragment;
import com.beltetix.quyouchat.discover.fragment.RecommendFragment;
import com.beltetix.quyouchat.live.fragment.HomeFragment;
import com.beltetix.quyouchat.meet.activity.FateMeetActivity;
import com.beltetix.quyouchat.newlike.activity.QycNearDynamicActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeMyActivity;
import com.beltetix.quyouchat.newlike.activity.QycNewLikeRecommendActivity;
import com.beltetix.quyouchat.newlike.activity.QycSearchUserActivity;

/**
 * The find tab: the ways to meet people (chat recommend, nearby users and posts, users related to
 * me, video cards, search by number) over the list of users recommended to chat with.
 */
public class MessageFragment extends HomeFragment {
    private RecommendFragment users;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.fragment_find_search).setOnClickListener(v -> open(QycSearchUserActivity.class));
        view.findViewById(R.id.fragment_find_recommend).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), QycNewLikeRecommendActivity.class).putExtra("type", 1)));
        view.findViewById(R.id.fragment_find_nearby).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), QycNewLikeRecommendActivity.class).putExtra("type", 2)));
        view.findViewById(R.id.fragment_find_near_dynamic).setOnClickListener(v -> open(QycNearDynamicActivity.class));
        view.findViewById(R.id.fragment_find_related).setOnClickListener(v -> open(QycNewLikeMyActivity.class));
        view.findViewById(R.id.fragment_find_meet).setOnClickListener(v -> open(FateMeetActivity.class));
        // The same list as chat recommend, in the form the user's type gets there.
        users = (RecommendFragment) getChildFragmentManager().findFragmentById(R.id.fragment_find_users);
        // After the system recreates the fragment the child comes back through the fragment
        // manager, so adding only when none is found avoids a second copy.
        if (users == null) {
            // User type 2 gets RecommendFragment, any other type NearbyUserFragment, which must be
            // a RecommendFragment subtype for this assignment to compile.
            users = AppSession.getInstance().getUserType() == 2 ? RecommendFragment.newInstance(1) : NearbyUserFragment.newInstance(1);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_find_users, users).commit();
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    /** Reloads the tab's list. */
    public void refresh() {
        // Null before onViewCreated has run, when there is no list to reload.
        if (users != null) {
            users.refresh();
        }
    }

    @Override
    public void onTabReselected() {
        refresh();
    }
}
