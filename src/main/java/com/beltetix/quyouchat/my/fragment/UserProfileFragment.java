/*
 * Shows a user's ID, intro and a wrap-around row of feature tags inside a scrollable header pager
 * page. The user arrives serialized in the arguments or later through bindData. bindData stores
 * the user first and draws only once the views exist, while view creation draws whatever user is
 * stored, so either order of the two ends with the user shown.
 */
package com.beltetix.quyouchat.my.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.BaseScrollableFragment;
import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.my.adapter.FeaturesAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/** The profile tab of a user's page: number, signature and the user's features (place, height, trade, talents). */
public class UserProfileFragment extends BaseScrollableFragment {
    /**
     * Backing list of the features adapter, cleared and refilled in place on each bind.
     */
    private final List<String> features = new ArrayList<>();
    private View scrollView;
    private TextView numberView;
    private TextView introView;
    private FeaturesAdapter adapter;
    private ToUserRoomInfoResponse.ToUserRoom user;

    /**
     * Only the user is put into the arguments; its type must be Serializable to be stored this
     * way.
     */
    public static UserProfileFragment newInstance(String uid, ToUserRoomInfoResponse.ToUserRoom user) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        // Returns the content root, which is null before onContentViewCreated runs.
        return scrollView;
    }

    @Override
    public void initArguments(Bundle arguments) {
        user = (ToUserRoomInfoResponse.ToUserRoom) arguments.getSerializable("user");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        scrollView = view;
        numberView = view.findViewById(R.id.user_profile_number);
        introView = view.findViewById(R.id.user_profile_intro);
        RecyclerView list = view.findViewById(R.id.user_profile_features);
        list.setLayoutManager(new FlexboxLayoutManager(getContext()));
        adapter = new FeaturesAdapter(features);
        list.setAdapter(adapter);
        if (user != null) {
            bindData(user);
        }
    }

    /** Shows the user (again, after the page reloads it). */
    public void bindData(ToUserRoomInfoResponse.ToUserRoom user) {
        this.user = user;
        if (numberView == null || user == null) {
            return;
        }
        numberView.setText("ID:" + user.getNumid());
        // A non-empty intro wins, then a non-null default intro, else empty text.
        introView.setText(!TextUtils.isEmpty(user.getIntro()) ? user.getIntro()
                : user.getDefaultIntro() != null ? user.getDefaultIntro() : "");
        features.clear();
        if (!TextUtils.isEmpty(user.getLocation())) {
            features.add(user.getLocation());
        }
        // Heights of 0 or less add no tag; 170 becomes "170cm".
        if (user.getHeight() > 0) {
            features.add(user.getHeight() + "cm");
        }
        // The trade adds a tag only when it is present and has a non-empty name.
        if (user.getTrade() != null && !TextUtils.isEmpty(user.getTrade().getName())) {
            features.add(user.getTrade().getName());
        }
        if (user.getUser_tag() != null) {
            for (Skill skill : user.getUser_tag()) {
                // Each tag's name is added as is, so the order is location, height, trade, then
                // tags: an empty location, height 170, no trade and tags A and B give 170cm, A, B.
                features.add(skill.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
