/*
 * Shows and edits chat settings: toggles for voice, video, trial chat, location, gift wall, SMS
 * and a floating window, plus voice and video prices. Loaded data arrives through showSettings,
 * which copies it into fields and views. Each later change flips a view, updates its field and
 * sends presenter.saveSettings a request carrying only that one value. Prices are changed through
 * a picker built from the tier lists and the user's level. A pick above the loaded maximum shows a
 * limit dialog instead of saving.
 */
package com.meldatra.flower.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.request.ChatSettingReq;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.widget.SystemItemView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import app.shared.core.contract.settings.ChatSettingsPresenter;
import app.shared.core.contract.settings.ChatSettingsView;
import app.common.core.util.FloatManager;
import com.meldatra.flower.util.ResourceUtils;
import app.shared.core.widget.dialog.PriceLimitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own ChatSettingsView, so the presenter made in createPresenter can call these view
 * methods directly.
 */
public class ChatSettingsActivity extends MvpActivity<ChatSettingsView, ChatSettingsPresenter>
        implements ChatSettingsView {

    @BindView(R.id.iv_voice_chat_switch)
    public ImageView ivVoiceChatSwitch;
    @BindView(R.id.iv_video_chat_switch)
    public ImageView ivVideoChatSwitch;
    @BindView(R.id.iv_try_switch)
    public ImageView ivTrySwitch;
    @BindView(R.id.iv_sms_switch)
    public ImageView ivSmsSwitch;
    @BindView(R.id.iv_show_address)
    public ImageView ivShowAddress;
    @BindView(R.id.iv_show_float_window)
    public ImageView ivShowFloatWindow;
    @BindView(R.id.voice_chat)
    public LinearLayout rvVoiceChat;
    @BindView(R.id.video_chat)
    public LinearLayout rlVideoChat;
    @BindView(R.id.try_chat)
    public LinearLayout rlTryChat;
    @BindView(R.id.show_address)
    public LinearLayout rlShowAddress;
    @BindView(R.id.voice_price)
    public SystemItemView sysVoicePrice;
    @BindView(R.id.video_price)
    public SystemItemView sysVideoPrice;
    @BindView(R.id.msg_price)
    public SystemItemView sysMsgPrice;
    @BindView(R.id.beauty_setting)
    public SystemItemView beautySetting;
    @BindView(R.id.show_gift_wall)
    public LinearLayout rlShowGiftWall;
    @BindView(R.id.iv_show_gift_wall)
    public ImageView ivShowGiftWall;

    /**
     * Selects which price fields, tier list and display row showPriceDialog and its picker
     * listener work on.
     */
    public static final int TYPE_VOICE = 0;
    public static final int TYPE_VIDEO = 1;
    /**
     * Mirrors of the loaded settings. Toggles read the view's selected state, not these fields,
     * and then write both.
     */
    public boolean voiceChat;
    public boolean videoChat;
    public boolean tryChat;
    public boolean viewLocation;
    public boolean viewGift;
    public boolean sendSms;
    /**
     * Boxed, so null means not loaded. onClick does nothing while either current price is null,
     * and unboxing the min, unit or max price in showPriceDialog throws if that price was never
     * set.
     */
    public Integer voicePrice;
    public Integer videoPrice;
    public Integer voiceMaxPrice;
    public Integer voiceMinPrice;
    public Integer voiceUnitPrice;
    public Integer videoMaxPrice;
    public Integer videoMinPrice;
    public Integer videoUnitPrice;
    /**
     * Price tiers in list order. showPriceDialog walks them in this order and carries its running
     * price from one tier into the next.
     */
    public List<ChatSettingModel.VoicePriceListBean> voicePriceList;
    public List<ChatSettingModel.VoicePriceListBean> videoPriceList;
    /**
     * Compared with each tier's minimum level to decide which prices are offered without a level
     * tag.
     */
    public int level;

    @Override
    public ChatSettingsView initActionBar() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_settings;
    }

    @NonNull
    @Override
    public ChatSettingsPresenter createPresenter() {
        return new ChatSettingsPresenter();
    }

    @Override
    public void changeActionBar() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.chat_setting);
    }

    @Override
    public void initData() {
        // Loading is left entirely to the presenter. Fields and views are filled only when
        // showSettings is called with the result.
        presenter.loadSettings();
    }

    @Override
    public void onReloadRequested() {
        // A reload repeats the full load, so every field and view is rebound.
        initData();
    }

    @Override
    public void showLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onRequestEnd() {
    }

    /**
     * These static accessors take the activity explicitly, and the picker's anonymous listener
     * reaches the price fields through them. The setter returns the value it stored.
     */
    public static Integer getVoicePrice(ChatSettingsActivity activity) {
        return activity.voicePrice;
    }

    public static Integer setVoicePrice(ChatSettingsActivity activity, Integer voicePrice) {
        return activity.voicePrice = voicePrice;
    }

    public static Integer getVideoPrice(ChatSettingsActivity activity) {
        return activity.videoPrice;
    }

    public static Integer setVideoPrice(ChatSettingsActivity activity, Integer videoPrice) {
        return activity.videoPrice = videoPrice;
    }

    public static Integer getVoiceMaxPrice(ChatSettingsActivity activity) {
        return activity.voiceMaxPrice;
    }

    public static Integer getVideoMaxPrice(ChatSettingsActivity activity) {
        return activity.videoMaxPrice;
    }

    /**
     * Copies every model value into the fields before touching views, so later clicks see loaded
     * data. Once both prices are non-null, onClick stops ignoring clicks.
     */
    private void bindSettings(ChatSettingModel model) {
        voiceChat = model.isVoiceChat();
        videoChat = model.isVideoChat();
        tryChat = model.isTryChat();
        viewLocation = model.isViewLocation();
        viewGift = model.isViewGift();
        sendSms = model.isSendSMS();
        voicePrice = model.getVoicePrice();
        voiceMaxPrice = model.getVoiceMaxPrice();
        voiceMinPrice = model.getVoiceMinPrice();
        voiceUnitPrice = model.getVoiceUnitPrice();
        videoPrice = model.getVideoPrice();
        videoMaxPrice = model.getVideoMaxPrice();
        videoMinPrice = model.getVideoMinPrice();
        videoUnitPrice = model.getVideoUnitPrice();
        voicePriceList = model.getVoicePriceList();
        videoPriceList = model.getVideoPriceList();
        level = model.getLevel();
        // Each label is the model's price followed by a fixed suffix string, all in the same
        // highlight color.
        sysMsgPrice.setContent(model.getMessagePrice() + "\u94bb/\u6761", ResourceUtils.getColor(R.color.c7666ff));
        sysVoicePrice.setContent(model.getVoicePrice() + "\u94bb/\u5206\u949f", ResourceUtils.getColor(R.color.c7666ff));
        sysVideoPrice.setContent(model.getVideoPrice() + "\u94bb/\u5206\u949f", ResourceUtils.getColor(R.color.c7666ff));
        ivVoiceChatSwitch.setSelected(voiceChat);
        ivVideoChatSwitch.setSelected(videoChat);
        ivTrySwitch.setSelected(tryChat);
        ivShowAddress.setSelected(viewLocation);
        ivShowGiftWall.setSelected(viewGift);
        // Below API 24 (Android 7.0) the floating-window switch is hidden. From 24 on, it reflects
        // whether FloatManager is currently showing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ivShowFloatWindow.setVisibility(View.GONE);
        } else {
            ivShowFloatWindow.setSelected(FloatManager.Companion.getInstance().isShowing());
        }
        ivSmsSwitch.setSelected(sendSms);
    }

    @Override
    public void showSettings(ChatSettingModel model) {
        bindSettings(model);
    }

    @Override
    public void resetShowAddress() {
        // Resets only the icon; the viewLocation field keeps the value showAddress last set.
        ivShowAddress.setSelected(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The Handler uses the looper of the thread running onResume, the main thread. After
            // one second the icon is synced again with FloatManager's state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivShowFloatWindow.setSelected(FloatManager.Companion.getInstance().isShowing());
                }
            }, 1000);
        }
    }

    @OnClick(R.id.beauty_setting)
    public void beautySetting() {
        Intent intent = new Intent(this, FaceUSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_show_address)
    public void showAddress() {
        // Inverts the icon's current state. This handler is bound on its own, so onClick's
        // null-price check does not hold it back.
        viewLocation = ivShowAddress.isSelected() ? false : true;
        ivShowAddress.setSelected(viewLocation);
        // A fresh request carries only the changed setting, here viewLocation.
        ChatSettingReq model = new ChatSettingReq();
        model.setViewLocation(viewLocation);
        presenter.saveSettings(model);
    }

    @OnClick({R.id.iv_show_float_window, R.id.video_price, R.id.voice_price, R.id.iv_voice_chat_switch,
            R.id.iv_video_chat_switch, R.id.iv_try_switch, R.id.iv_sms_switch, R.id.iv_show_gift_wall,
            R.id.msg_price})
    public void onClick(View view) {
        boolean select;
        // Until both prices are loaded, every click routed here is ignored, including the
        // floating-window switch.
        if (videoPrice == null || voicePrice == null) return;
        // msg_price is routed here but has no case, so its clicks fall through the switch without
        // effect.
        switch (view.getId()) {
            case R.id.iv_show_float_window:
                // Only asks FloatManager to show. The icon is not changed here; onResume reads the
                // state again later.
                FloatManager.Companion.getInstance().show(this);
                break;
            case R.id.iv_show_gift_wall:
                // Each toggle follows the same pattern: invert the view's state, store it in the
                // field, mirror it to the view, and save a request holding only that value.
                select = ivShowGiftWall.isSelected() ? false : true;
                viewGift = select;
                ivShowGiftWall.setSelected(select);
                ChatSettingReq giftReq = new ChatSettingReq();
                giftReq.setViewGift(viewGift);
                presenter.saveSettings(giftReq);
                break;
            case R.id.iv_sms_switch:
                select = ivSmsSwitch.isSelected() ? false : true;
                sendSms = select;
                ivSmsSwitch.setSelected(sendSms);
                ChatSettingReq reqSms = new ChatSettingReq();
                reqSms.setSendSMS(sendSms);
                presenter.saveSettings(reqSms);
                break;
            case R.id.iv_voice_chat_switch:
                select = ivVoiceChatSwitch.isSelected() ? false : true;
                voiceChat = select;
                ivVoiceChatSwitch.setSelected(voiceChat);
                ChatSettingReq voiceSetting = new ChatSettingReq();
                voiceSetting.setVoiceChat(voiceChat);
                presenter.saveSettings(voiceSetting);
                break;
            case R.id.iv_video_chat_switch:
                select = ivVideoChatSwitch.isSelected() ? false : true;
                videoChat = select;
                ivVideoChatSwitch.setSelected(videoChat);
                ChatSettingReq videoSetting = new ChatSettingReq();
                videoSetting.setVideoChat(videoChat);
                presenter.saveSettings(videoSetting);
                break;
            case R.id.iv_try_switch:
                select = ivTrySwitch.isSelected() ? false : true;
                tryChat = select;
                ivTrySwitch.setSelected(tryChat);
                ChatSettingReq trySetting = new ChatSettingReq();
                trySetting.setTryChat(tryChat);
                presenter.saveSettings(trySetting);
                break;
            // The picker opens only once the unit price, the step between offered prices, has been
            // loaded.
            case R.id.voice_price:
                if (voiceUnitPrice != null) showPriceDialog(TYPE_VOICE);
                break;
            case R.id.video_price:
                if (videoUnitPrice != null) showPriceDialog(TYPE_VIDEO);
                break;
        }
    }

    /**
     * Builds the list of selectable price labels and opens a picker on it, with the current price
     * preselected where it can be found.
     */
    private void showPriceDialog(final int type) {
        List<ChatSettingModel.VoicePriceListBean> list = new ArrayList<>();
        int minPrice = 0;
        int unitPrice = 0;
        int price = 0;
        // Unboxing below throws if a value was never loaded. A type other than TYPE_VOICE or
        // TYPE_VIDEO leaves the list empty and every price at 0.
        if (type == TYPE_VOICE) {
            // unboxed only to fail early when the maximum price is missing
            voiceMaxPrice.intValue();
            minPrice = voiceMinPrice;
            unitPrice = voiceUnitPrice;
            price = voicePrice;
            list.addAll(voicePriceList);
        } else if (type == TYPE_VIDEO) {
            // unboxed only to fail early when the maximum price is missing
            videoMaxPrice.intValue();
            minPrice = videoMinPrice;
            unitPrice = videoUnitPrice;
            price = videoPrice;
            list.addAll(videoPriceList);
        }

        // prices of tiers above the user's level are listed with the level they need
        final List<String> items = new ArrayList<>();
        // minPrice is not reset between tiers. Example: min 10, unit 10, level 3, with tiers
        // (minLevel 0, max 30) then (minLevel 5, max 50), gives plain 10, 20 and 30, then 40 and
        // 50 tagged with level 5.
        for (ChatSettingModel.VoicePriceListBean bean : list) {
            int minLevel = bean.getMinLevel();
            if (level >= minLevel) {
                // A tier within the user's level yields plain labels, up to and including its max
                // price.
                while (minPrice <= bean.getMaxPrice()) {
                    items.add(minPrice + "\u94bb/\u5206\u949f");
                    minPrice += unitPrice;
                }
            } else {
                // For a tier above the user's level, the first label is added before the bound
                // check. It therefore appears even when the running price already exceeds this
                // tier's max.
                items.add(minPrice + "\u94bb/\u5206\u949f  M" + minLevel + "\u53ef\u9009");
                minPrice += unitPrice;
                while (minPrice <= bean.getMaxPrice()) {
                    items.add(minPrice + "\u94bb/\u5206\u949f  M" + minLevel + "\u53ef\u9009");
                    minPrice += unitPrice;
                }
            }
        }

        // Looks up the untagged label of the current price. A price that sits only in a locked
        // tier, or in no tier, gives -1.
        int index = items.lastIndexOf(price + "\u94bb/\u5206\u949f");
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker returns only positions, so the chosen label is read back from items.
                String price = items.get(options1);
                if (type == TYPE_VOICE) {
                    // Splitting on the suffix keeps the leading number for plain and tagged labels
                    // alike; a tagged 40 label yields 40.
                    setVoicePrice(ChatSettingsActivity.this, Integer.valueOf(price.split("\u94bb/\u5206\u949f")[0]));
                    // A pick above the loaded maximum shows the limit dialog with that maximum and
                    // returns before any request is sent.
                    if (getVoicePrice(ChatSettingsActivity.this) > getVoiceMaxPrice(ChatSettingsActivity.this)) {
                        PriceLimitDialog.factory.create(ChatSettingsActivity.this,
                                getVoiceMaxPrice(ChatSettingsActivity.this)).show();
                        return;
                    }
                    // The row shows the label exactly as picked, including any level tag.
                    sysVoicePrice.setContent(price, ResourceUtils.getColor(R.color.c7666ff));
                    ChatSettingReq reqVoice = new ChatSettingReq();
                    reqVoice.setVoicePrice(getVoicePrice(ChatSettingsActivity.this));
                    presenter.saveSettings(reqVoice);
                } else if (type == TYPE_VIDEO) {
                    setVideoPrice(ChatSettingsActivity.this, Integer.valueOf(price.split("\u94bb/\u5206\u949f")[0]));
                    if (getVideoPrice(ChatSettingsActivity.this) > getVideoMaxPrice(ChatSettingsActivity.this)) {
                        PriceLimitDialog.factory.create(ChatSettingsActivity.this,
                                getVideoMaxPrice(ChatSettingsActivity.this)).show();
                        return;
                    }
                    sysVideoPrice.setContent(price, ResourceUtils.getColor(R.color.c7666ff));
                    ChatSettingReq reqVideo = new ChatSettingReq();
                    reqVideo.setVideoPrice(getVideoPrice(ChatSettingsActivity.this));
                    presenter.saveSettings(reqVideo);
                }
            }
        }).setSelectOptions(index).setDecorView((ViewGroup) findViewById(android.R.id.content)).build();
        // Items are set after build; the preselected index was already passed to the builder.
        pickerView.setPicker(items);
        pickerView.show();
    }
}
