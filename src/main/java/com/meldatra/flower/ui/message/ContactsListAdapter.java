/*
 * Shows the FriendModel rows of one contact list in a RecyclerView and passes row, chat and say-hi
 * taps to an OnContactsClickListener. listType is fixed at construction. The list is held by
 * reference: the owning fragment changes it and calls notify itself, while appendFriends and
 * clearTextAccost change it from here. Each bind sets the VIP frame and name style, the online
 * badge, and the visibility of the chat and say-hi buttons from both users' genders and listType.
 * The click listeners are attached again on every bind.
 */
package com.meldatra.flower.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ResourceUtils;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import lib.app.core.widget.SafeClickListener;

import java.util.List;

public class ContactsListAdapter extends BaseRecyclerAdapter<ContactsListAdapter.Contactsholder> {

    /**
     * Holds the caller's list object, not a copy, so the caller's edits appear here after a notify
     * call.
     */
    public List<FriendModel> friends;
    public OnContactsClickListener onContactsClickListener;
    /**
     * 0, 1 and 2 are the codes the row click reports as friend, follow and fans. Types 0 and 2 may
     * show the chat and say-hi buttons, and type 1 hides both.
     */
    public int listType;

    public ContactsListAdapter( Context context,int listType, List<FriendModel> friends) {
        super(context);
        this.friends = friends;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public void setOnContactsClickListener(OnContactsClickListener onContactsClickListener) {
        this.onContactsClickListener = onContactsClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Contactsholder holder, int position) {
        FriendModel friend = friends.get(position);

        //名称
        holder.tvName.setText(friend.getNickname());
        // Holders are recycled, so a gradient shader left from a VIP-type 1 row would stay on the
        // next row unless it is cleared first. Each branch below then sets its own name style.
        holder.tvName.getPaint().setShader(null);

        // VIP type 1 gets the gold frame and a gradient name. Type 0 gets the silver frame and a
        // plain colour. Any other value hides the frame.
        switch (friend.getVipType()) {
            case 1:
                holder.ivAvatar.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                TextGradientUtils.setGradientText(holder.tvName,
                        ResourceUtils.getColor(R.color.cea7119),
                        ResourceUtils.getColor(R.color.cffbb30));
                break;
            case 0:
                holder.ivAvatar.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                holder.tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                break;
            default:
                holder.ivAvatar.hideAvatarFrame();
                holder.tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                break;

        }


        //头像
        holder.ivAvatar.setUserIcon(friend.getAvatar());
        holder.tvSignature.setText(friend.getIntro());
        // The friend counts as online only when the last online time is later than the last
        // offline time, so equal times count as offline.
        holder.tvOnline.setVisibility(friend.getOnlineTime() > friend.getOfflineTime() ? View.VISIBLE : View.GONE);

        switch (listType) {
            case 0:
            case 2:

                // If the current user's gender is 2 and the friend's is 1, exactly one button
                // shows: chat when a conversation exists, otherwise say-hi. If the genders are 1
                // and 2, both buttons show or hide together according to isWhetherConnected. Any
                // other pairing hides both.
                if (AccountManager.getUserGender() == 2 && friend.getGender() == 1) {
                    holder.tvChat.setVisibility(ChatUserInfoCache.hasConversation(friend.getUserId()) ? View.VISIBLE : View.GONE);
                    holder.tvSayhi.setVisibility(!ChatUserInfoCache.hasConversation(friend.getUserId()) ? View.VISIBLE : View.GONE);
                } else if (AccountManager.getUserGender() == 1 && friend.getGender() == 2) {
                    holder.tvChat.setVisibility(friend.isWhetherConnected() ? View.VISIBLE : View.GONE);
                    holder.tvSayhi.setVisibility(friend.isWhetherConnected() ? View.VISIBLE : View.GONE);
                } else {
                    holder.tvChat.setVisibility(View.GONE);
                    holder.tvSayhi.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.tvChat.setVisibility(View.GONE);
                holder.tvSayhi.setVisibility(View.GONE);

        }

        // A new listener is made on each bind and captures this position's friend, so a recycled
        // holder reports the row it currently shows. onContactsClickListener is read at click
        // time, so it can be set after binding.
        holder.tvChat.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onContactsClickListener != null) {
                    onContactsClickListener.onChat(friend);
                }
            }
        });
        holder.tvSayhi.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onContactsClickListener != null) {
                    onContactsClickListener.onSayHi(friend);
                }
            }
        });
        // Reports an event labelled by listType before passing the click on. Types outside 0 to 2
        // skip the report but still reach onItemClick.
        holder.itemFriends.setOnClickListener(v -> {
            switch (listType) {
                case 0:
                    CommonUtils.reportEvent("联系人（好友）", "个人主页");
                    break;
                case 1:
                    CommonUtils.reportEvent("联系人（关注）", "个人主页");
                    break;
                case 2:
                    CommonUtils.reportEvent("联系人（粉丝）", "个人主页");
                    break;
            }
            if (onContactsClickListener != null) {
                onContactsClickListener.onItemClick(friend);
            }
        });
    }

    @NonNull
    @Override
    public Contactsholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView add the row itself
        // while still taking layout params from the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend, parent, false);
        return new Contactsholder(view);
    }

    public static class Contactsholder extends RecyclerView.ViewHolder {
        @BindView(com.funnychat.mask.R.id.iv_avatar)
        public UserIconView ivAvatar;
        @BindView(com.funnychat.mask.R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_signature)
        public TextView tvSignature;
        @BindView(R.id.item_friends)
        public RelativeLayout itemFriends;
        @BindView(com.funnychat.mask.R.id.tv_online)
        public TextView tvOnline;
        @BindView(R.id.tv_chat)
        public TextView tvChat;
        @BindView(R.id.tv_say_hi)
        public TextView tvSayhi;

        public Contactsholder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Stops at the first model whose user id equals uid, clears its flag and redraws only that
     * row. No match changes nothing, and later duplicates of the same id keep their flag.
     */
    public void clearTextAccost(String uid) {
        for (int i = 0; i < friends.size(); i++) {
            FriendModel friend = friends.get(i);
            if (TextUtils.equals(friend.getUserId(), uid)) {
                friend.setTextAccost(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The parameter shadows the field, so friends.size() here is the size of the new batch. For
     * example, 10 rows plus a batch of 5 gives notifyItemRangeInserted(10, 5).
     */
    public void appendFriends(List<FriendModel> friends) {
        int lastPos = this.friends.size();
        this.friends.addAll(friends);
        notifyItemRangeInserted(lastPos, friends.size());
    }

    public interface OnContactsClickListener {
        void onSayHi(FriendModel friendModel);

        void onChat(FriendModel friendModel);

        void onItemClick(FriendModel friendModel);
    }
}
