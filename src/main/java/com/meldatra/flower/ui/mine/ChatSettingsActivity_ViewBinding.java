/*
 * Connects ChatSettingsActivity's sixteen view fields to its layout and attaches debounced click
 * listeners to eleven of them. Nine of these forward the clicked view to the activity's onClick.
 * The location icon calls showAddress and the beauty entry calls beautySetting, both with no
 * argument. The five row layouts are only looked up and kept. unbind nulls all sixteen fields and
 * detaches every listener, and it may run only once.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.SystemItemView;

public class ChatSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here means the bindings were already released.
     */
    public ChatSettingsActivity target;

    /**
     * One reference per view that has a listener, so unbind can detach each listener independently
     * of the target's fields.
     */
    public View viewMsgPrice;
    public View viewVoiceChatSwitch;
    public View viewVoicePrice;
    public View viewVideoChatSwitch;
    public View viewVideoPrice;
    public View viewTrySwitch;
    public View viewShowAddress;
    public View viewBeautySetting;
    public View viewShowGiftWall;
    public View viewShowFloatWindow;
    public View viewSmsSwitch;

    @UiThread
    public ChatSettingsActivity_ViewBinding(ChatSettingsActivity target) {
        // The decor view is the search root, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatSettingsActivity_ViewBinding(final ChatSettingsActivity target, View source) {
        // Held until unbind. The anonymous listeners also capture the final target parameter.
        this.target = target;

        View view;
        // A missing id or a wrong view type throws at once, and the quoted description names the
        // field in the message.
        view = Utils.findRequiredView(source, R.id.msg_price, "field 'sysMsgPrice' and method 'onClick'");
        target.sysMsgPrice = Utils.castView(view, R.id.msg_price, "field 'sysMsgPrice'", SystemItemView.class);
        viewMsgPrice = view;
        // The msg_price entry forwards to onClick like the switches, but onClick has no case for
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_chat_switch, "field 'ivVoiceChatSwitch' and method 'onClick'");
        target.ivVoiceChatSwitch = Utils.castView(view, R.id.iv_voice_chat_switch, "field 'ivVoiceChatSwitch'", ImageView.class);
        viewVoiceChatSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Row layouts without a handler are found and cast in one call and kept only as fields.
        target.rvVoiceChat = Utils.findRequiredViewAsType(source, R.id.voice_chat, "field 'rvVoiceChat'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.voice_price, "field 'sysVoicePrice' and method 'onClick'");
        target.sysVoicePrice = Utils.castView(view, R.id.voice_price, "field 'sysVoicePrice'", SystemItemView.class);
        viewVoicePrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_chat_switch, "field 'ivVideoChatSwitch' and method 'onClick'");
        target.ivVideoChatSwitch = Utils.castView(view, R.id.iv_video_chat_switch, "field 'ivVideoChatSwitch'", ImageView.class);
        viewVideoChatSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rlVideoChat = Utils.findRequiredViewAsType(source, R.id.video_chat, "field 'rlVideoChat'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.video_price, "field 'sysVideoPrice' and method 'onClick'");
        target.sysVideoPrice = Utils.castView(view, R.id.video_price, "field 'sysVideoPrice'", SystemItemView.class);
        viewVideoPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_try_switch, "field 'ivTrySwitch' and method 'onClick'");
        target.ivTrySwitch = Utils.castView(view, R.id.iv_try_switch, "field 'ivTrySwitch'", ImageView.class);
        viewTrySwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rlTryChat = Utils.findRequiredViewAsType(source, R.id.try_chat, "field 'rlTryChat'", LinearLayout.class);
        // The location icon calls showAddress without passing the view, so it skips the null-price
        // check in onClick.
        view = Utils.findRequiredView(source, R.id.iv_show_address, "field 'ivShowAddress' and method 'showAddress'");
        target.ivShowAddress = Utils.castView(view, R.id.iv_show_address, "field 'ivShowAddress'", ImageView.class);
        viewShowAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showAddress();
            }
        });
        target.rlShowAddress = Utils.findRequiredViewAsType(source, R.id.show_address, "field 'rlShowAddress'", LinearLayout.class);
        // The beauty entry also goes to its own no-argument method rather than onClick.
        view = Utils.findRequiredView(source, R.id.beauty_setting, "field 'beautySetting' and method 'beautySetting'");
        target.beautySetting = Utils.castView(view, R.id.beauty_setting, "field 'beautySetting'", SystemItemView.class);
        viewBeautySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.beautySetting();
            }
        });
        target.rlShowGiftWall = Utils.findRequiredViewAsType(source, R.id.show_gift_wall, "field 'rlShowGiftWall'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_show_gift_wall, "field 'ivShowGiftWall' and method 'onClick'");
        target.ivShowGiftWall = Utils.castView(view, R.id.iv_show_gift_wall, "field 'ivShowGiftWall'", ImageView.class);
        viewShowGiftWall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound like the toggles; onClick decides what a click on the floating-window icon does.
        view = Utils.findRequiredView(source, R.id.iv_show_float_window, "field 'ivShowFloatWindow' and method 'onClick'");
        target.ivShowFloatWindow = Utils.castView(view, R.id.iv_show_float_window, "field 'ivShowFloatWindow'", ImageView.class);
        viewShowFloatWindow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sms_switch, "field 'ivSmsSwitch' and method 'onClick'");
        target.ivSmsSwitch = Utils.castView(view, R.id.iv_sms_switch, "field 'ivSmsSwitch'", ImageView.class);
        viewSmsSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSettingsActivity target = this.target;
        // A second call throws. The target reference is dropped before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from holding its views after release.
        target.sysMsgPrice = null;
        target.ivVoiceChatSwitch = null;
        target.rvVoiceChat = null;
        target.sysVoicePrice = null;
        target.ivVideoChatSwitch = null;
        target.rlVideoChat = null;
        target.sysVideoPrice = null;
        target.ivTrySwitch = null;
        target.rlTryChat = null;
        target.ivShowAddress = null;
        target.rlShowAddress = null;
        target.beautySetting = null;
        target.rlShowGiftWall = null;
        target.ivShowGiftWall = null;
        target.ivShowFloatWindow = null;
        target.ivSmsSwitch = null;

        // Removing each listener stops the view from referring back to the activity through the
        // anonymous class; then the view reference itself is dropped.
        viewMsgPrice.setOnClickListener(null);
        viewMsgPrice = null;
        viewVoiceChatSwitch.setOnClickListener(null);
        viewVoiceChatSwitch = null;
        viewVoicePrice.setOnClickListener(null);
        viewVoicePrice = null;
        viewVideoChatSwitch.setOnClickListener(null);
        viewVideoChatSwitch = null;
        viewVideoPrice.setOnClickListener(null);
        viewVideoPrice = null;
        viewTrySwitch.setOnClickListener(null);
        viewTrySwitch = null;
        viewShowAddress.setOnClickListener(null);
        viewShowAddress = null;
        viewBeautySetting.setOnClickListener(null);
        viewBeautySetting = null;
        viewShowGiftWall.setOnClickListener(null);
        viewShowGiftWall = null;
        viewShowFloatWindow.setOnClickListener(null);
        viewShowFloatWindow = null;
        viewSmsSwitch.setOnClickListener(null);
        viewSmsSwitch = null;
    }
}
