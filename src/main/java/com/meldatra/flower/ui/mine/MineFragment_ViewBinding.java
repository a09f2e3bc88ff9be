/*
 * Binds the views of a MineFragment's layout to the fragment's fields and sends taps on 23 of them
 * to the fragment's single onViewClicked method. unbind() later undoes all of it. The constructor
 * looks up each view by id under source and casts it to its field's type. For each clickable view
 * it also keeps the View in a field of this binding and attaches a debouncing listener. unbind()
 * depends on those stored views to detach the listeners, so it must run after the constructor and
 * only once. Six header views get no listener, and six clickable views have no field on the
 * fragment.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.BbzSwipeRefreshLayout;
import com.meldatra.flower.widget.MineFunctionView;
import com.meldatra.flower.widget.MineItemPollView;
import com.meldatra.flower.widget.MineItemView;
import com.meldatra.flower.widget.MineNumNatureView;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

/**
 * Holds the fragment and every view that got a click listener, so unbind can reach them again
 * without the layout.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind nulls it. A null value marks the binding as already
     * cleared, which is why a second unbind throws.
     */
    public MineFragment fragment;

    /**
     * Each of these fields keeps the View that received a listener in the constructor. unbind
     * reads them to call setOnClickListener(null), so they must all be non-null until then.
     */
    public View friendNumView;
    public View fansNumView;
    public View followNumView;
    public View tryChatCardView;
    public View walletView;
    public View incomeView;
    public View rmLevelView;
    public View inviteFriendView;
    public View crousView;
    public View certificationView;
    public View chatSettingsView;
    public View realCertificationView;
    public View dynamicView;
    public View privatePhotoView;
    public View personalDataView;
    public View helpView;
    public View bindCodeView;
    /**
     * This field and the five after it are click-only. The fragment has no field for these views,
     * so this binding is the only holder of them.
     */
    public View userInfoHolderView;
    public View copyUserIdView;
    public View rucksackView;
    public View customerServiceView;
    public View systemSettingsView;
    public View vipMemberView;

    /**
     * Must run on the main thread. source is the root under which every id is looked up, and every
     * id here must be present in it.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment fragment, View source) {
        // Stored first so unbind can find the fragment later. The parameter is final because each
        // anonymous listener below captures it.
        this.fragment = fragment;
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view has another class. The first six bindings only
        // display data and get no listener.
        fragment.srlRefresh = Utils.findRequiredViewAsType(source, R.id.bbzsrl_refresh, "field 'srlRefresh'", BbzSwipeRefreshLayout.class);
        fragment.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        fragment.uivIcon = Utils.findRequiredViewAsType(source, R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
        fragment.tvUserName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        fragment.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        fragment.vvRmLevel = Utils.findRequiredViewAsType(source, R.id.vv_rm_level, "field 'vvRmLevel'", VipView.class);
        // For clickable fields the lookup and the cast are split. findRequiredView fetches the raw
        // View, and its description names both the field and the handler for the error message.
        // castView then checks the type.
        View friendNumView = Utils.findRequiredView(source, R.id.mnnv_friend, "field 'mnnvFriend' and method 'onViewClicked'");
        fragment.mnnvFriend = Utils.castView(friendNumView, R.id.mnnv_friend, "field 'mnnvFriend'", MineNumNatureView.class);
        // The local shadows the field of the same name. This assignment is what lets unbind detach
        // the listener; without it unbind would hit a NullPointerException on this field.
        this.friendNumView = friendNumView;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // released back on the main thread, so a quick double tap reaches doClick once.
        friendNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view calls the same handler with itself as the argument, so the
                // fragment has to tell the sources apart, for example by view id.
                fragment.onViewClicked(view);
            }
        });
        View fansNumView = Utils.findRequiredView(source, R.id.mnnv_fans, "field 'mnnvFans' and method 'onViewClicked'");
        fragment.mnnvFans = Utils.castView(fansNumView, R.id.mnnv_fans, "field 'mnnvFans'", MineNumNatureView.class);
        this.fansNumView = fansNumView;
        fansNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View followNumView = Utils.findRequiredView(source, R.id.mnnv_follow, "field 'mnnvFollow' and method 'onViewClicked'");
        fragment.mnnvFollow = Utils.castView(followNumView, R.id.mnnv_follow, "field 'mnnvFollow'", MineNumNatureView.class);
        this.followNumView = followNumView;
        followNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // Each list item below follows the same pattern: the fragment field gets the cast view,
        // the plain View is kept on this binding, and the tap is forwarded to the fragment.
        View tryChatCardView = Utils.findRequiredView(source, R.id.miv_mine_try_chat_card, "field 'mivMineTryChatCard' and method 'onViewClicked'");
        fragment.mivMineTryChatCard = Utils.castView(tryChatCardView, R.id.miv_mine_try_chat_card, "field 'mivMineTryChatCard'", MineItemView.class);
        this.tryChatCardView = tryChatCardView;
        tryChatCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View walletView = Utils.findRequiredView(source, R.id.imv_mine_wallet, "field 'mivMineWallet' and method 'onViewClicked'");
        fragment.mivMineWallet = Utils.castView(walletView, R.id.imv_mine_wallet, "field 'mivMineWallet'", MineItemView.class);
        this.walletView = walletView;
        walletView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View incomeView = Utils.findRequiredView(source, R.id.miv_mine_income, "field 'mivMineIncome' and method 'onViewClicked'");
        fragment.mivMineIncome = Utils.castView(incomeView, R.id.miv_mine_income, "field 'mivMineIncome'", MineItemView.class);
        this.incomeView = incomeView;
        incomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View rmLevelView = Utils.findRequiredView(source, R.id.miv_mine_rm_level, "field 'mivMineRmLevel' and method 'onViewClicked'");
        fragment.mivMineRmLevel = Utils.castView(rmLevelView, R.id.miv_mine_rm_level, "field 'mivMineRmLevel'", MineItemView.class);
        this.rmLevelView = rmLevelView;
        rmLevelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View inviteFriendView = Utils.findRequiredView(source, R.id.miv_mine_invite_friend, "field 'mivMineInviteFriend' and method 'onViewClicked'");
        // Three items (mivMineInviteFriend, mivMineCrous, mivBindCode) are cast to
        // MineItemPollView rather than MineItemView. The view under that id must be that class, or
        // castView throws.
        fragment.mivMineInviteFriend = Utils.castView(inviteFriendView, R.id.miv_mine_invite_friend, "field 'mivMineInviteFriend'", MineItemPollView.class);
        this.inviteFriendView = inviteFriendView;
        inviteFriendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View crousView = Utils.findRequiredView(source, R.id.miv_mine_crous, "field 'mivMineCrous' and method 'onViewClicked'");
        fragment.mivMineCrous = Utils.castView(crousView, R.id.miv_mine_crous, "field 'mivMineCrous'", MineItemPollView.class);
        this.crousView = crousView;
        crousView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View certificationView = Utils.findRequiredView(source, R.id.miv_mine_certification, "field 'mivMineCertification' and method 'onViewClicked'");
        fragment.mivMineCertification = Utils.castView(certificationView, R.id.miv_mine_certification, "field 'mivMineCertification'", MineItemView.class);
        this.certificationView = certificationView;
        certificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View chatSettingsView = Utils.findRequiredView(source, R.id.miv_mine_chat_settings, "field 'mivMineChatSettings' and method 'onViewClicked'");
        fragment.mivMineChatSettings = Utils.castView(chatSettingsView, R.id.miv_mine_chat_settings, "field 'mivMineChatSettings'", MineItemView.class);
        this.chatSettingsView = chatSettingsView;
        chatSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View realCertificationView = Utils.findRequiredView(source, R.id.miv_mine_real_certification, "field 'mivMineRealCertification' and method 'onViewClicked'");
        fragment.mivMineRealCertification = Utils.castView(realCertificationView, R.id.miv_mine_real_certification, "field 'mivMineRealCertification'", MineItemView.class);
        this.realCertificationView = realCertificationView;
        realCertificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // These three entries are cast to MineFunctionView. The same rule holds: a layout view of
        // another class makes the cast throw.
        View dynamicView = Utils.findRequiredView(source, R.id.mfv_dynamic, "field 'mfvDynamic' and method 'onViewClicked'");
        fragment.mfvDynamic = Utils.castView(dynamicView, R.id.mfv_dynamic, "field 'mfvDynamic'", MineFunctionView.class);
        this.dynamicView = dynamicView;
        dynamicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View privatePhotoView = Utils.findRequiredView(source, R.id.mfv_private_photo, "field 'mfvPrivatePhoto' and method 'onViewClicked'");
        fragment.mfvPrivatePhoto = Utils.castView(privatePhotoView, R.id.mfv_private_photo, "field 'mfvPrivatePhoto'", MineFunctionView.class);
        this.privatePhotoView = privatePhotoView;
        privatePhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View personalDataView = Utils.findRequiredView(source, R.id.mfv_personal_data, "field 'mfvPersonalData' and method 'onViewClicked'");
        fragment.mfvPersonalData = Utils.castView(personalDataView, R.id.mfv_personal_data, "field 'mfvPersonalData'", MineFunctionView.class);
        this.personalDataView = personalDataView;
        personalDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View helpView = Utils.findRequiredView(source, R.id.miv_mine_help, "field 'mivMineHelp' and method 'onViewClicked'");
        fragment.mivMineHelp = Utils.castView(helpView, R.id.miv_mine_help, "field 'mivMineHelp'", MineItemView.class);
        this.helpView = helpView;
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View bindCodeView = Utils.findRequiredView(source, R.id.miv_bind_code, "field 'mivBindCode' and method 'onViewClicked'");
        fragment.mivBindCode = Utils.castView(bindCodeView, R.id.miv_bind_code, "field 'mivBindCode'", MineItemPollView.class);
        this.bindCodeView = bindCodeView;
        bindCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // From here on the views have no fragment field, so only findRequiredView is called and
        // the description mentions only the handler. The view is still required, and its absence
        // throws.
        View userInfoHolderView = Utils.findRequiredView(source, R.id.rl_user_info_holder, "method 'onViewClicked'");
        this.userInfoHolderView = userInfoHolderView;
        userInfoHolderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View copyUserIdView = Utils.findRequiredView(source, R.id.tv_copy_user_id, "method 'onViewClicked'");
        this.copyUserIdView = copyUserIdView;
        copyUserIdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View rucksackView = Utils.findRequiredView(source, R.id.miv_mine_rucksack, "method 'onViewClicked'");
        this.rucksackView = rucksackView;
        rucksackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View customerServiceView = Utils.findRequiredView(source, R.id.miv_mine_contact_customer_service, "method 'onViewClicked'");
        this.customerServiceView = customerServiceView;
        customerServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View systemSettingsView = Utils.findRequiredView(source, R.id.miv_mine_contact_system_settings, "method 'onViewClicked'");
        this.systemSettingsView = systemSettingsView;
        systemSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View vipMemberView = Utils.findRequiredView(source, R.id.miv_mine_vip_member, "method 'onViewClicked'");
        this.vipMemberView = vipMemberView;
        vipMemberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    /**
     * Subclasses that override this must call super, as CallSuper marks, so these clears still
     * happen.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is nulled, so the remaining lines can still reach the
        // fragment.
        MineFragment fragment = this.fragment;
        // A second call ends here, because the first call already nulled the field.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields, so a later unbind sees the binding as done even if a
        // line below throws.
        this.fragment = null;
        // Nulls all 23 fields the constructor assigned on the fragment, so the fragment holds no
        // views afterwards. The fragment must not use these fields after unbind.
        fragment.srlRefresh = null;
        fragment.ivTopBg = null;
        fragment.uivIcon = null;
        fragment.tvUserName = null;
        fragment.tvUserId = null;
        fragment.vvRmLevel = null;
        fragment.mnnvFriend = null;
        fragment.mnnvFans = null;
        fragment.mnnvFollow = null;
        fragment.mivMineTryChatCard = null;
        fragment.mivMineWallet = null;
        fragment.mivMineIncome = null;
        fragment.mivMineRmLevel = null;
        fragment.mivMineInviteFriend = null;
        fragment.mivMineCrous = null;
        fragment.mivMineCertification = null;
        fragment.mivMineChatSettings = null;
        fragment.mivMineRealCertification = null;
        fragment.mfvDynamic = null;
        fragment.mfvPrivatePhoto = null;
        fragment.mfvPersonalData = null;
        fragment.mivMineHelp = null;
        fragment.mivBindCode = null;

        // Each listener is detached before its reference is dropped. The listeners capture the
        // fragment, so a view that outlived the binding would otherwise keep calling onViewClicked
        // on it.
        friendNumView.setOnClickListener(null);
        friendNumView = null;
        fansNumView.setOnClickListener(null);
        fansNumView = null;
        followNumView.setOnClickListener(null);
        followNumView = null;
        tryChatCardView.setOnClickListener(null);
        tryChatCardView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        incomeView.setOnClickListener(null);
        incomeView = null;
        rmLevelView.setOnClickListener(null);
        rmLevelView = null;
        inviteFriendView.setOnClickListener(null);
        inviteFriendView = null;
        crousView.setOnClickListener(null);
        crousView = null;
        certificationView.setOnClickListener(null);
        certificationView = null;
        chatSettingsView.setOnClickListener(null);
        chatSettingsView = null;
        realCertificationView.setOnClickListener(null);
        realCertificationView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
        privatePhotoView.setOnClickListener(null);
        privatePhotoView = null;
        personalDataView.setOnClickListener(null);
        personalDataView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        bindCodeView.setOnClickListener(null);
        bindCodeView = null;
        // The click-only views are released the same way, even though the fragment never held
        // them.
        userInfoHolderView.setOnClickListener(null);
        userInfoHolderView = null;
        copyUserIdView.setOnClickListener(null);
        copyUserIdView = null;
        rucksackView.setOnClickListener(null);
        rucksackView = null;
        customerServiceView.setOnClickListener(null);
        customerServiceView = null;
        systemSettingsView.setOnClickListener(null);
        systemSettingsView = null;
        // Last of the 23 listener views. Any view given a listener in the constructor needs its
        // matching pair of lines here.
        vipMemberView.setOnClickListener(null);
        vipMemberView = null;
    }
}
