/*
 * Lists the users on the blacklist and lets the user take each one off. initData loads the list
 * once into users, which the inner UserAdapter reads directly. showUsers redraws the list and
 * shows the empty text when no one is left. Each row's remove button calls setBlacklist with
 * false; only after the backend agrees is that user dropped from users and the list redrawn.
 */
package com.meldatra.flower.ui.mine.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.BlackListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.FlowerMineApi;

/** 黑名单: the users the user blacklisted in the chats, each with a button to take them off. */
public class BlackListActivity extends BaseActivity {
    /**
     * Shared with UserAdapter, which reads its size and items directly; change it only together
     * with a call to showUsers.
     */
    public final List<BlackListModel.BlackUserVoListBean> users = new ArrayList<>();
    public RecyclerView rvList;
    public TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.blacklist_title);
        rvList = findViewById(R.id.rv_list);
        tvEmpty = findViewById(R.id.tv_empty);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new UserAdapter());
        addDisposable(ApiTransformer.apply(FlowerMineApi.getBlacklist()).subscribeWith(new ApiObserver<HttpBaseModel<BlackListModel>>() {
            @Override
            public void onSuccess(HttpBaseModel<BlackListModel> result) {
                // Appends, so it relies on this load running once per screen; a second run would
                // list every user twice.
                users.addAll(result.getData().getBlackUserVoList());
                showUsers();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        }));
    }

    private void showUsers() {
        // Checked after every change, so removing the last user shows the empty text: one user
        // left, removed, size 0, tvEmpty becomes visible.
        tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        rvList.getAdapter().notifyDataSetChanged();
    }

    private void remove(BlackListModel.BlackUserVoListBean user) {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.setBlacklist(user.getUserId(), false))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        // Removed only after the server call succeeds; on failure the row stays
                        // and a toast shows the error.
                        users.remove(user);
                        showUsers();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    /**
     * Looks up the row's avatar, nickname and remove views once for each created row.
     */
    public static class UserHolder extends RecyclerView.ViewHolder {
        public final ImageView ivAvatar;
        public final TextView tvNickname;
        public final TextView tvRemove;

        UserHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }

    /**
     * An inner class, so it reads the activity's users list; inflater and context come from the
     * base adapter built with the activity.
     */
    private class UserAdapter extends BaseRecyclerAdapter<UserHolder> {
        UserAdapter() {
            super(BlackListActivity.this);
        }

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(inflater.inflate(R.layout.item_black_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            BlackListModel.BlackUserVoListBean user = users.get(position);
            ImageLoader.loadImage(context, holder.ivAvatar, user.getAvatar());
            holder.tvNickname.setText(user.getNickname());
            // The listener captures the user rather than the position, so a row bound before
            // earlier rows were removed still removes the right person.
            holder.tvRemove.setOnClickListener(v -> remove(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
