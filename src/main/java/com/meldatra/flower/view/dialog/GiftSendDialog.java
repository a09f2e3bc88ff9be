/*
 * Shows a bottom-anchored grid of gifts, loaded by FlowerCallApi.getGiftList when onCreate runs,
 * with the first gift preselected and the stored diamond count shown. A tap on a cell sets
 * checkedGift and rebinds the grid; the send button calls send. Without a familyId, send asks
 * FlowerCallApi.sendGift for one gift to targetUserId, then stores the returned balance, posts a
 * gift chat message event, plays the gift and dismisses. With a familyId from newInstance, send
 * opens the family members screen and waits on RxBus for the members picked, sending the gift to
 * each through FlowerFamilyApi. Every request and the RxBus subscription are handed to
 * addDisposable.
 */
package com.meldatra.flower.view.dialog;

import com.meldatra.flower.http.model.FamilyMemberModel;
import com.meldatra.flower.rxbus.event.SelectFamilyMembersEvents;
import lib.app.core.http.FlowerFamilyApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.GiftManager;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.GiftListItemView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import e.y.a.g.ApiTransformer;
import lib.app.core.dialog.BaseDialog2;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;
import lib.app.core.widget.SafeClickListener;

/**
 * The gift panel: the gifts with their prices in diamonds, the sender's diamonds, and sending the
 * chosen gift to one user (in a family's chat, to the members picked). A sent gift is paid, played over the screen and shown in the chat; too
 * few diamonds open the recharge page.
 */
public class GiftSendDialog extends BaseDialog2 {
    /**
     * The activity given at creation; it starts the members screen and the recharge page and is
     * where gifts are played.
     */
    private final Activity activity;
    /**
     * Passed to FlowerCallApi.sendGift and to each cell's bindData.
     */
    private final int scene;
    private final String targetUserId;
    /**
     * Zero unless set by newInstance; send takes the family path only when it is above zero.
     */
    private int familyId;
    /**
     * The RxBus subscription waiting for the picked members of the current family send.
     */
    private Disposable membersPicked;
    /**
     * Filled only by the gift list reply; the adapter reads it by position, so each change is
     * followed by notifyDataSetChanged.
     */
    private final List<GiftListModel.GiftVo> gifts = new ArrayList<>();
    /**
     * The selected gift, shared by the cells, which are handed it to compare, and by send; it
     * stays null until the list arrives with at least one gift.
     */
    public GiftListModel.GiftVo checkedGift;
    public RecyclerView rvGifts;
    public TextView tvBalance;
    public TextView tvSend;

    private GiftSendDialog(Activity activity, int scene, String targetUserId) {
        super(activity);
        this.activity = activity;
        this.scene = scene;
        this.targetUserId = targetUserId;
    }

    /** scene 0 in a call, 1 in a chat. */
    public static GiftSendDialog create(Activity activity, int scene, String targetUserId) {
        return new GiftSendDialog(activity, scene, targetUserId);
    }

    /** In a family's chat: the chosen gift goes to the members picked next, one each. */
    public static GiftSendDialog newInstance(Activity activity, int scene, int familyId) {
        // targetUserId stays null here, so a dialog made this way needs a familyId above zero for
        // send to take the family path.
        GiftSendDialog dialog = new GiftSendDialog(activity, scene, null);
        dialog.familyId = familyId;
        return dialog;
    }

    private void sendToMembers(GiftListModel.GiftVo gift) {
        // Disposing the earlier subscription first means a second send replaces the pending pick
        // instead of adding a second listener that would also send its own gift.
        if (membersPicked != null) {
            membersPicked.dispose();
        }
        // Each SelectFamilyMembersEvents post sends the gift once per member in its list, one
        // request each. Each success stores the returned diamond count, plays the gift and
        // dismisses the dialog.
        membersPicked = RxBus.getInstance().toObservable(SelectFamilyMembersEvents.class, event -> {
            for (FamilyMemberModel member : event.getmList()) {
                addDisposable(ApiTransformer.apply(FlowerFamilyApi.sendGift(familyId, gift.getGiftId(), member.getUserId()))
                        .subscribeWith(new ApiObserver<HttpBaseModel<Long>>() {
                            @Override
                            public void onSuccess(HttpBaseModel<Long> result) {
                                UserAccount account = AccountManager.getUserAccount();
                                if (account != null) {
                                    account.setDiamondsNum(result.getData());
                                }
                                GiftManager.getInstance().playGift(activity, gift.getGiftId(), false);
                                dismiss();
                            }

                            @Override
                            public void onFailure(ApiException e) {
                                ToastUtils.getInstance().show(e.getErrorMessage());
                            }
                        }));
            }
        });
        // This is registered before the members screen is started, so an event posted from that
        // screen arrives while the subscription exists.
        addDisposable(membersPicked);
        // The members screen is started by class name, with family_id and type 0 as extras.
        activity.startActivity(new android.content.Intent().setClassName(activity, "com.meldatra.flower.ui.message.family.FamilyMembersByGroupActivity")
                .putExtra("family_id", familyId).putExtra("type", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_send);
        // The window can be null, so the layout is changed only when it exists: full width,
        // content height, pinned to the bottom.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        rvGifts = findViewById(R.id.rv_gifts);
        tvBalance = findViewById(R.id.tv_balance);
        tvSend = findViewById(R.id.tv_send);
        // Four gifts per row.
        rvGifts.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvGifts.setAdapter(new GiftAdapter());
        showBalance();
        findViewById(R.id.tv_recharge).setOnClickListener(v -> PayManager.getInstance().showRecharge(activity, false));
        tvSend.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                send();
            }
        });
        // The reply replaces the whole list. checkedGift moves to the first gift only if nothing
        // is chosen and the list is not empty.
        addDisposable(ApiTransformer.apply(FlowerCallApi.getGiftList())
                .subscribeWith(new ApiObserver<HttpBaseModel<GiftListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<GiftListModel> result) {
                        gifts.clear();
                        gifts.addAll(result.getData().getGiftList());
                        if (checkedGift == null && !gifts.isEmpty()) {
                            checkedGift = gifts.get(0);
                        }
                        // The adapter here is the GiftAdapter set in onCreate.
                        rvGifts.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    private void showBalance() {
        UserAccount account = AccountManager.getUserAccount();
        tvBalance.setText(getContext().getString(R.string.gift_balance, account == null ? 0 : account.getDiamondsNum()));
    }

    private void send() {
        // The gift is held in a local so the callbacks below refer to the gift actually sent, even
        // if another cell is tapped before the reply.
        GiftListModel.GiftVo gift = checkedGift;
        if (gift == null) {
            ToastUtils.getInstance().show(R.string.gift_choose);
            return;
        }
        // A familyId above zero means the dialog came from newInstance, and the gift goes to the
        // members picked instead of targetUserId.
        if (familyId > 0) {
            sendToMembers(gift);
            return;
        }
        // Sends one gift of the chosen kind with the scene; the reply's data is the sender's new
        // diamond count.
        addDisposable(ApiTransformer.apply(FlowerCallApi.sendGift(targetUserId, gift.getGiftId(), 1, scene))
                .subscribeWith(new ApiObserver<HttpBaseModel<Long>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Long> result) {
                        UserAccount account = AccountManager.getUserAccount();
                        if (account != null) {
                            account.setDiamondsNum(result.getData());
                        }
                        // A fresh GiftVo with count 1 carries the gift into the P2P chat message,
                        // leaving the listed gift unchanged. The message returned by
                        // sendGiftMessage is posted on RxBus inside an ImNewChatMessageEvent.
                        GiftListModel.GiftVo sent = new GiftListModel.GiftVo();
                        sent.giftId = gift.giftId;
                        sent.name = gift.name;
                        sent.price = gift.price;
                        sent.num = 1;
                        RxBus.getInstance().post(new ImNewChatMessageEvent(
                                IMMessageSender.getInstance().sendGiftMessage(targetUserId, SessionTypeEnum.P2P, sent)));
                        GiftManager.getInstance().playGift(activity, gift.getGiftId(), false);
                        ToastUtils.getInstance().show(R.string.gift_sent);
                        dismiss();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                        // Error code 300008 also opens the recharge page, after the error message
                        // has been shown.
                        if (e.getCode() == 300008) {
                            PayManager.getInstance().showRecharge(activity, true);
                        }
                    }
                }));
    }

    /**
     * Cells are GiftListItemView instances built in code, so each holder is a bare anonymous
     * ViewHolder around one.
     */
    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new GiftListItemView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiftListItemView cell = (GiftListItemView) holder.itemView;
            GiftListModel.GiftVo gift = gifts.get(position);
            cell.bindData(gift, 0, scene);
            // Each cell receives checkedGift to compare with its own gift. A tap changes
            // checkedGift and rebinds every cell, so all cells are redrawn against the new choice.
            cell.setChecked(checkedGift);
            cell.setOnClickListener(v -> {
                checkedGift = gift;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }
}
