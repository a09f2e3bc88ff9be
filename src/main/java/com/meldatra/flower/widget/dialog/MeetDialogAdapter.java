/*
 * Feeds a list of friends into at most five avatar rows. The first four rows show friends'
 * avatars. A fifth row appears only when there are more than four friends, and it always shows a
 * fixed image instead of a friend.
 */
package com.meldatra.flower.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.base.BaseRecyclerAdapter;

import java.util.List;

public class MeetDialogAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FriendModel> friends;

    public MeetDialogAdapter(Context mContext, List<FriendModel> mFriends) {
        super(mContext);
        context = mContext;
        friends = mFriends;
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: 7 friends give 5 rows, while exactly 4 friends give 4 rows and
        // no fixed fifth row.
        if (friends.size() > 4) {
            return 5;
        }
        return friends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MeetDialogHolder meetDialogHolder = (MeetDialogHolder) holder;
        // Position 4 exists only when there are more than four friends, and it stands in for the
        // rest rather than showing friends.get(4).
        if (position == 4) {
            meetDialogHolder.ivAvatar.setUserIcon(R.mipmap.meet_avatar);
        } else {
            FriendModel friend = friends.get(position);
            meetDialogHolder.ivAvatar.setUserIcon(friend.getAvatar());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the base adapter's mContext, passing parent only for layout params without
        // attaching the view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_meet_dialog, parent, false);
        return new MeetDialogHolder(inflate);
    }

    public static class MeetDialogHolder extends RecyclerView.ViewHolder {
        @BindView(com.funnychat.mask.R.id.iv_avatar)
        public UserIconView ivAvatar;

        public MeetDialogHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
