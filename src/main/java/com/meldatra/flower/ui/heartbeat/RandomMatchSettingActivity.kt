/*
 * Lets the user turn random-match text, voice and video chat on or off, and choose whether voice
 * and video calls are accepted from common and vip callers. One UserSettingInfo, read from
 * AccountManager, is shared by every handler. initView wires the switches and price cards, and
 * each one sends a type code and a new value to the presenter. The presenter answers through
 * modifyImChatSucceed or modifyImChatFailed, and both end in showSetting, which redraws every view
 * from userSetting.
 */
package com.meldatra.flower.ui.heartbeat

import android.view.View
import com.meldatra.flower.R
import com.meldatra.flower.http.model.UserSettingInfo
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.util.CommonUtils
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.ToastUtils
import lib.app.core.widget.SafeClickListener
import com.meldatra.flower.view.dialog.ChargeDialog
import com.meldatra.flower.widget.RandomMatchSettingCardView
import kotlinx.android.synthetic.main.activity_random_match_setting.*

/**
 * Setting types passed to the presenter:
 * 0 IM chat, 1 voice chat, 2 video chat,
 * 3 video common, 4 video vip, 5 voice common, 6 voice vip.
 */
class RandomMatchSettingActivity : MvpActivity<RandomMatchSettingView, RandomMatchSettingPresenter>(), RandomMatchSettingView {

    // Read once when the activity is built. showSetting and modifyImChatFailed change this object
    // in place, and every handler reads its flags from it.
    var userSetting: UserSettingInfo = AccountManager.getUserSetting()

    override fun changeActionBar() {
        mActionBar.setMode(1)
        mActionBar.setTitle(R.string.chat_setting)
        mActionBar.setLeftIcon(R.mipmap.back_black)
        mActionBar.setBotLineColor(R.color.e6e6e6)
    }

    override fun initView() {
        showSetting()
        // The same randomIMChatFreeNum value fills both format arguments of the rule string.
        tv_txt_content.text = String.format(ResourceUtils.getString(R.string.im_txt_match_setting_rule), userSetting.randomIMChatFreeNum, userSetting.randomIMChatFreeNum)

        iv_txt_switch.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View?) {
                // Text and voice chat need goddess or live certification. A user with neither gets
                // ChargeDialog instead, and no setting changes.
                if (userSetting.gooddessCertificationStatus == 1 ||
                        userSetting.liveCertificationStatus == 1) {
                    iv_txt_switch.isSelected = !userSetting.isRandomIMChat
                    mPresenter.modifyImChat(!userSetting.isRandomIMChat, 0)
                } else {
                    // The same ChargeDialog call, with argument 1, is used for the voice switch.
                    val dialog = ChargeDialog.create(getActivity(), 1)
                    dialog.show()
                }
            }
        })

        iv_audio_switch.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View?) {
                if (userSetting.gooddessCertificationStatus == 1 ||
                        userSetting.liveCertificationStatus == 1) {
                    iv_audio_switch.isSelected = !userSetting.isRandomVoiceChat
                    // Turning voice on enables both cards and marks both selected. Turning it off
                    // only disables them. The accept flags in userSetting are not changed here.
                    if (iv_audio_switch.isSelected) {
                        rmscv_audio_normal.setEnable(true)
                        rmscv_audio_normal.setSelected(true)
                        rmscv_audio_vip.setEnable(true)
                        rmscv_audio_vip.setSelected(true)
                    } else {
                        rmscv_audio_normal.setEnable(false)
                        rmscv_audio_vip.setEnable(false)
                    }
                    mPresenter.modifyImChat(!userSetting.isRandomVoiceChat, 1)
                } else {
                    val dialog = ChargeDialog.create(getActivity(), 1)
                    dialog.show()
                }
            }
        })
        // Each card listener sends only its own type (5 here, 6 for vip) while at least one of the
        // pair stays selected. Example: the common card is deselected while vip is already
        // deselected, so 5 is not sent. modifyImChat(false, 1) is sent instead, which turns voice
        // chat off.
        rmscv_audio_normal.setOnSelectListener(object : RandomMatchSettingCardView.OnSelectListener {
            override fun onSelect(select: Boolean) {
                if (select || rmscv_audio_vip.isSelected) {
                    mPresenter.modifyImChat(select, 5)

                } else {
                    // neither card selected: switch voice chat off
                    mPresenter.modifyImChat(false, 1)

                }
            }
        })
        rmscv_audio_vip.setOnSelectListener(object : RandomMatchSettingCardView.OnSelectListener {
            override fun onSelect(select: Boolean) {
                if (select || rmscv_audio_normal.isSelected) {
                    mPresenter.modifyImChat(select, 6)
                } else {
                    mPresenter.modifyImChat(false, 1)
                }
            }
        })


        // The video switch is built the same way as the voice switch. It sends type 2 and drives
        // the two video cards.
        iv_video_switch.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View?) {
                // Video chat needs goddess certification only. Live certification alone is not
                // enough, and such users see a toast instead of ChargeDialog.
                if (userSetting.gooddessCertificationStatus == 1) {
                    iv_video_switch.isSelected = !userSetting.isRandomVideoChat
                    if (iv_video_switch.isSelected) {
                        rmscv_video_normal.setEnable(true)
                        rmscv_video_normal.setSelected(true)
                        rmscv_video_vip.setEnable(true)
                        rmscv_video_vip.setSelected(true)
                    } else {
                        rmscv_video_normal.setEnable(false)
                        rmscv_video_vip.setEnable(false)
                    }
                    mPresenter.modifyImChat(!userSetting.isRandomVideoChat, 2)
                } else {
                    ToastUtils.getInstance().showToast(R.string.only_goddess_can_answer_random_video)
                }
            }
        })
        // Sends type 3 here and type 4 for the vip card. When both video cards are left
        // unselected, modifyImChat(false, 2) is sent instead.
        rmscv_video_normal.setOnSelectListener(object : RandomMatchSettingCardView.OnSelectListener {
            override fun onSelect(select: Boolean) {
                if (select || rmscv_video_vip.isSelected) {
                    mPresenter.modifyImChat(select, 3)

                } else {
                    // neither card selected: switch video chat off
                    mPresenter.modifyImChat(false, 2)

                }
            }
        })
        rmscv_video_vip.setOnSelectListener(object : RandomMatchSettingCardView.OnSelectListener {
            override fun onSelect(select: Boolean) {
                if (select || rmscv_video_normal.isSelected) {
                    mPresenter.modifyImChat(select, 4)
                } else {
                    mPresenter.modifyImChat(false, 2)
                }
            }
        })
        // When CommonUtils reports this mode, the three rule texts and both price-card holders are
        // hidden. The three switches stay visible and keep working.
        if (CommonUtils.isReviewMode()) {
            tv_txt_content.visibility = View.GONE
            tv_video_chat_rule.visibility = View.GONE
            tv_audio_chat_rule.visibility = View.GONE
            ll_video_setting_holder.visibility = View.GONE
            ll_audio_setting_holder.visibility = View.GONE
        }
    }

    override fun getPresenter(): RandomMatchSettingPresenter = RandomMatchSettingPresenter()

    // The type is ignored. The view is redrawn from userSetting as it stands.
    override fun modifyImChatSucceed(type: Int) {
        showSetting()
    }

    // toggles the local setting of the given type, then refreshes the views
    override fun modifyImChatFailed(type: Int) {
        when (type) {
            0 -> {
                userSetting.isRandomIMChat = !userSetting.isRandomIMChat
            }
            1 -> {
                userSetting.isRandomVoiceChat = !userSetting.isRandomVoiceChat
                // Whatever the new voice value is, both voice accept flags are set to match it.
                // Example: voice goes from off to on, so common and vip both become true. Types 2
                // and 3 through 6 follow the same pattern.
                if (userSetting.isRandomVoiceChat) {
                    userSetting.isRandomVoiceChatAcceptCommon = true
                    userSetting.isRandomVoiceChatAcceptVip = true
                } else {
                    userSetting.isRandomVoiceChatAcceptCommon = false
                    userSetting.isRandomVoiceChatAcceptVip = false

                }
            }
            2 -> {
                userSetting.isRandomVideoChat = !userSetting.isRandomVideoChat
                if (userSetting.isRandomVideoChat) {
                    userSetting.isRandomVideoChatAcceptCommon = true
                    userSetting.isRandomVideoChatAcceptVip = true
                } else {
                    userSetting.isRandomVideoChatAcceptCommon = false
                    userSetting.isRandomVideoChatAcceptVip = false
                }
            }
            3 -> {
                userSetting.isRandomVideoChatAcceptCommon = !userSetting.isRandomVideoChatAcceptCommon
            }
            4 -> {
                userSetting.isRandomVideoChatAcceptVip = !userSetting.isRandomVideoChatAcceptVip
            }
            5 -> {
                userSetting.isRandomVoiceChatAcceptCommon = !userSetting.isRandomVoiceChatAcceptCommon
            }
            6 -> {
                userSetting.isRandomVoiceChatAcceptVip= !userSetting.isRandomVoiceChatAcceptVip
            }
        }
        showSetting()
    }

    override fun getLayoutId(): Int = R.layout.activity_random_match_setting

    override fun getMvpView(): RandomMatchSettingView = this

    // Applies the certification limits to userSetting, then draws the switches, cards and prices
    // from it. Because of this, a switch the user may not hold is drawn as off, even if the stored
    // setting says otherwise.
    private fun showSetting() {
        // Goddess-certified users keep all three flags. Live-certified only: video is forced off,
        // while text and voice are kept. Neither: all three are forced off. These changes are
        // written into userSetting itself, not only the views.
        if (userSetting.gooddessCertificationStatus != 1) {
            if (userSetting.liveCertificationStatus == 1) {
                userSetting.isRandomVideoChat = false
            } else {
                userSetting.isRandomIMChat = false
                userSetting.isRandomVoiceChat = false
                userSetting.isRandomVideoChat = false
            }
        }

        iv_txt_switch.isSelected = userSetting.isRandomIMChat
        iv_audio_switch.isSelected = userSetting.isRandomVoiceChat
        // A card is enabled only while its switch is on. Its selection comes from the matching
        // accept flag, so a card can be enabled but unselected.
        if (iv_audio_switch.isSelected) {
            rmscv_audio_normal.setEnable(true)
            rmscv_audio_normal.setSelected(userSetting.isRandomVoiceChatAcceptCommon)
            rmscv_audio_vip.setEnable(true)
            rmscv_audio_vip.setSelected(userSetting.isRandomVoiceChatAcceptVip)
        } else {
            rmscv_audio_normal.setEnable(false)
            rmscv_audio_vip.setEnable(false)

        }

        iv_video_switch.isSelected = userSetting.isRandomVideoChat
        if (iv_video_switch.isSelected) {
            rmscv_video_normal.setEnable(true)
            rmscv_video_normal.setSelected(userSetting.isRandomVideoChatAcceptCommon)
            rmscv_video_vip.setEnable(true)
            rmscv_video_vip.setSelected(userSetting.isRandomVideoChatAcceptVip)
        } else {
            rmscv_video_normal.setEnable(false)
            rmscv_video_vip.setEnable(false)
        }

        // Prices are set on every refresh, even when the cards are disabled.
        rmscv_video_normal.setPrice(userSetting.randomVideoChatCommonPrice)
        rmscv_video_vip.setPrice(userSetting.randomVideoChatVipPrice)

        rmscv_audio_normal.setPrice(userSetting.randomVoiceChatCommonPrice)
        rmscv_audio_vip.setPrice(userSetting.randomVoiceChatVipPrice)


    }
}
