/*
 * Two buttons for reaching a user. The chat button either opens a private chat or says hi, and the
 * invite button's visibility depends on special status, invite mode, level and two invite flags.
 * bindData stores all its inputs in fields and redraws both buttons, while setCanSayhi redraws
 * only the chat button, so the two can run in either order. Each redraw replaces the button's
 * click listener, and clicks are reported through one OnChatBtnListener.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;

import lib.app.core.widget.SafeClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChatBtnsHolder extends FrameLayout {

    public String targetId;
    public boolean isSpecial;
    public boolean isInviteMode;
    public boolean canInviteFirst;
    public boolean canInviteSecond;
    /**
     * False until setCanSayhi is called, so bindData alone shows the private chat variant.
     */
    public boolean canSayHi;
    public int priceFirst;
    public int priceSecond;
    public int level;

    public OnChatBtnListener chatListener;

    @BindView(R.id.ib_go_im_chat)
    public IconTextButton ibGoImChat;

    @BindView(R.id.ib_invite_chat_txt)
    public IconTextButton ibInviteChatTxt;

    public ChatBtnsHolder(@NonNull Context context) {
        this(context, null);
    }

    public ChatBtnsHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChatBtnsHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Padding of 15 dp on every side is set before inflating. ButterKnife.bind then fills the two
     * annotated button fields, which the refresh methods need.
     */
    private void initView(Context context) {
        int pd = AutoSizeUtils.dp2px(context, 15);
        setPadding(pd, pd, pd, pd);
        inflate(context, R.layout.widget_chat_btns_holder, this);
        ButterKnife.bind(this);
    }

    /**
     * Overwrites every stored value, then redraws both buttons from them.
     */
    public void bindData(String targetId, boolean isSpecial, boolean isInviteMode, boolean canInviteFirst, boolean canInviteSecond, int priceFirst, int priceSecond, int level) {
        this.targetId = targetId;
        this.isSpecial = isSpecial;
        this.isInviteMode = isInviteMode;
        this.canInviteFirst = canInviteFirst;
        this.canInviteSecond = canInviteSecond;
        this.priceFirst = priceFirst;
        this.priceSecond = priceSecond;
        this.level = level;

        refreshGoImChatButton();
        refreshInviteButton();
    }

    public void setCanSayhi(boolean canSayhi) {
        this.canSayHi = canSayhi;
        refreshGoImChatButton();
    }

    /**
     * 刷新聊天消息按钮
     */
    public void refreshGoImChatButton() {
        // Each branch sets background, icon, label and click handler together, so the button never
        // mixes parts of the two variants.
        if (!canSayHi) {
            ibGoImChat.setmBgResId(R.drawable.shape_solid_00dcd4_2_5fc2f3_50dp_corners_bg);
            ibGoImChat.setmIconResId(R.mipmap.private_chat_icon);
            ibGoImChat.setmTextStrId(R.string.private_chat);
            ibGoImChat.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (chatListener != null) {
                        chatListener.onPrivateChat();
                    }
                }
            });
        } else {
            ibGoImChat.setmBgResId(R.drawable.shape_solid_6a8bff_2_52d0ff_50dp_corners_bg);
            ibGoImChat.setmIconResId(R.mipmap.say_hi_icon_white);
            ibGoImChat.setmTextStrId(R.string.sayhi);
            ibGoImChat.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (chatListener != null) {
                        chatListener.onSayHi();
                    }
                }
            });
        }
    }

    /**
     * 刷新邀聊按钮点击
     */
    public void refreshInviteClick() {
        // Either invite flag alone is enough to show the button.
        if (canInviteFirst || canInviteSecond) {
            ibInviteChatTxt.setVisibility(VISIBLE);
            ibInviteChatTxt.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (chatListener != null) {
                        // The handler reads the fields at click time, so a later bindData changes
                        // what is reported even before the next refresh.
                        chatListener.onInvite(canInviteFirst, canInviteSecond, priceFirst, priceSecond);
                    }
                }
            });
        } else {
            ibInviteChatTxt.setVisibility(GONE);
        }
    }

    /**
     * 刷新邀聊按钮
     */
    public void refreshInviteButton() {
        // Special status skips the invite-mode and level checks entirely.
        if (isSpecial) {
            refreshInviteClick();
        } else {
            if (isInviteMode) {
                // Level 3 and up behaves like special status, and level 2 allows only the second
                // invite. Below level 2, or outside invite mode, the button is hidden. For
                // example, level 2 with canInviteFirst true and canInviteSecond false hides it.
                if (level >= 3) {
                    refreshInviteClick();
                } else if (level >= 2) {
                    if (canInviteSecond) {
                        ibInviteChatTxt.setVisibility(VISIBLE);
                        ibInviteChatTxt.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onSafeClick(View v) {
                                if (chatListener != null) {
                                    // The fixed flags report only the second invite, even when
                                    // canInviteFirst is true.
                                    chatListener.onInvite(false, true, priceFirst, priceSecond);
                                }
                            }
                        });
                    } else {
                        ibInviteChatTxt.setVisibility(GONE);
                    }
                } else {
                    ibInviteChatTxt.setVisibility(GONE);
                }
            } else {
                ibInviteChatTxt.setVisibility(GONE);
            }
        }
    }

    /**
     * A null listener is allowed, since every click handler checks for it before calling.
     */
    public void setOnChatBtnListener(OnChatBtnListener listener) {
        chatListener = listener;
    }

    public interface OnChatBtnListener {

        void onPrivateChat();

        void onSayHi();

        void onInvite(boolean canInviteFirst, boolean canInviteSecond, int priceFirst, int priceSecond);
    }
}
