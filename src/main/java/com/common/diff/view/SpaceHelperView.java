package com.common.diff.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.space.helper.SpaceHelper;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** The foot of another user's page: follow or unfollow the user (hidden on the own page). */
public class SpaceHelperView implements SpaceHelper {
    private final View view;
    private final TextView followView;
    private RefreshListener refreshListener;
    private ToUserRoomInfoResponse.ToUserRoom user;
    private boolean following;

    public SpaceHelperView(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.view_space_helper, null);
        followView = view.findViewById(R.id.space_helper_follow);
        followView.setOnClickListener(v -> toggleFollow());
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bind(ToUserRoomInfoResponse.ToUserRoom user) {
        this.user = user;
        view.setVisibility(AppSession.getInstance().isSelf(user.getUid()) ? View.GONE : View.VISIBLE);
        showFollowing(user.getIsFollow() == 1);
    }

    @Override
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    private void showFollowing(boolean following) {
        this.following = following;
        followView.setText(following ? "已关注" : "关注");
    }

    private void toggleFollow() {
        if (user == null) {
            return;
        }
        boolean follow = !following;
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("follow_uid", String.valueOf(user.getUid()));
        HttpClient.request(ApiUrls.getUrl(follow ? "/live/fans/follow" : "/live/fans/cancel_follow"), params,
                new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() != 1) {
                            CommonUtils.showToast(response.getMsg());
                            return;
                        }
                        showFollowing(follow);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showNetworkError();
                    }
                });
    }
}
