/*
 * Shows a dialog where the user picks one of up to two matching options for a random audio or
 * video match, then asks the server for that match. create fills in the match type, hosting
 * activity and match info, and onCreate reads them to bind the two option items, preselect one,
 * add price badges and label the start button. A choice flows from the items through
 * typeSelectedListener into begPriceType and chargeType. The start button logs an analytics event
 * and calls requestMatch, which sends those values and, on success, opens the audio or video chat
 * screen and closes the dialog.
 */
package com.meldatra.flower.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.widget.RandomMatchTypeItem;

import lib.app.core.dialog.BaseDialog2;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.HttpClient;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.utils.RouterUtils;
import lib.app.core.widget.SafeClickListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RandomMatchTypeDialog extends BaseDialog2 {

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(com.funnychat.mask.R.id.tv_title)
    public TextView tvTitle;

    @BindView(com.funnychat.mask.R.id.ll_holder)
    public LinearLayout llHolder;

    @BindView(com.funnychat.mask.R.id.tv_btn)
    public TextView tvBtn;

    @BindView(R.id.rmti_item_0)
    public RandomMatchTypeItem rmtiItem0;

    @BindView(R.id.rmti_item_1)
    public RandomMatchTypeItem rmtiItem1;

    /**
     * Container for the dialog background; onCreate also adds the preferential-price badge images
     * to it at absolute margins.
     */
    @BindView(R.id.rl_holder)
    public RelativeLayout rlHolder;

    /**
     * 0 means audio and any other value means video: the button label, analytics text and routing
     * all branch on 0, while the background and title switch only for exactly 1.
     */
    public int matchType;
    public BaseActivity activity;
    public RandomMatchInfo matchInfo;
    /**
     * Filled only by typeSelectedListener and sent to the server by requestMatch; it stays 0 until
     * an item reports a selection.
     */
    public int begPriceType;
    /**
     * Also filled by typeSelectedListener; it is not sent to the server but is passed to the chat
     * screen after a successful match.
     */
    public int chargeType;


    /**
     * Preferred way to build the dialog: the plain constructors leave activity and matchInfo null,
     * and onCreate dereferences matchInfo, so these fields must be set before show.
     */
    public static RandomMatchTypeDialog create(BaseActivity activity, int matchType, RandomMatchInfo matchInfo) {
        RandomMatchTypeDialog randomMatchTypeDialog = new RandomMatchTypeDialog(activity);
        randomMatchTypeDialog.activity = activity;
        randomMatchTypeDialog.matchInfo = matchInfo;
        randomMatchTypeDialog.matchType = matchType;
        return randomMatchTypeDialog;
    }

    public RandomMatchTypeDialog(Context context) {
        super(context);
    }

    public RandomMatchTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RandomMatchTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_random_match_type);
        ButterKnife.bind(this);
        ivClose.setOnClickListener(view -> dismiss());
        if (matchType == 1) {
            rlHolder.setBackgroundResource(R.mipmap.random_match_video_dialog_bg);
            tvTitle.setText(R.string.react_video_with_ta);
        }
        // Only the first two entries are used; a third or later entry is ignored. An empty or null
        // list shows an error toast and closes the dialog before any listener or button is wired.
        List<RandomMatchInfo.RandomInfo> begChatTypeList = matchInfo.getBegChatTypeList();
        if (begChatTypeList != null && !begChatTypeList.isEmpty()) {
            if (begChatTypeList.size() == 1) {
                rmtiItem0.bind(matchType, 0, begChatTypeList.get(0));
                rmtiItem1.setVisibility(View.GONE);
            } else {
                rmtiItem0.bind(matchType, 0, begChatTypeList.get(0));
                rmtiItem1.bind(matchType, 1, begChatTypeList.get(1));
            }
        } else {
            ToastUtils.getInstance().show(R.string.state_data_error);
            dismiss();
            return;
        }

        // Registered before the preselection below, so any callback that setSelected fires on an
        // item already reaches this dialog.
        rmtiItem0.setOnTypeSelected(typeSelectedListener);
        rmtiItem1.setOnTypeSelected(typeSelectedListener);

        // Preselection rule: with one entry, it is selected only if selectable. With two, a
        // selectable VIP second item wins when the account VIP type is 0 or more or the item has a
        // preferential price; otherwise a selectable first item is chosen. For example, first not
        // selectable and second a VIP item for a negative VIP type without a preferential price
        // leaves nothing selected, so begPriceType stays 0.
        RandomMatchInfo.RandomInfo randomInfo0 = begChatTypeList.get(0);
        if (begChatTypeList.size() == 1 && randomInfo0.isSelectable()) {
            rmtiItem0.setSelected(true);
        } else if (begChatTypeList.size() > 1) {
            RandomMatchInfo.RandomInfo randomInfo1 = begChatTypeList.get(1);
            if (randomInfo0.isSelectable()) {
                if (randomInfo1.isSelectable() && randomInfo1.isVipEntity()) {
                    if (AccountManager.getInstance().getVipType() >= 0 || randomInfo1.isPreferentialPrice()) {
                        rmtiItem1.setSelected(true);
                    } else {
                        rmtiItem0.setSelected(true);
                    }
                } else {
                    rmtiItem0.setSelected(true);
                }
            } else {
                if (randomInfo1.isSelectable()) {
                    if (randomInfo1.isVipEntity()) {
                        if (AccountManager.getInstance().getVipType() >= 0 || randomInfo1.isPreferentialPrice()) {
                            rmtiItem1.setSelected(true);
                        }
                    } else {
                        rmtiItem1.setSelected(true);
                    }
                }
            }
        }
        // Badge over an item that has a preferential price
        if (randomInfo0.isPreferentialPrice()) {
            // The 50dp badge is placed by margins inside the RelativeLayout, 104dp from the left
            // for the first item and 236dp for the second, both 89dp from the top; the explicit
            // width and height replace the WRAP_CONTENT values.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = AutoSizeUtils.dp2px(activity, 104);
            layoutParams.topMargin = AutoSizeUtils.dp2px(activity, 89);
            layoutParams.width = AutoSizeUtils.dp2px(activity, 50);
            layoutParams.height = AutoSizeUtils.dp2px(activity, 50);
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.mipmap.new_user_can_do_icon);
            rlHolder.addView(imageView, layoutParams);
        }
        if (begChatTypeList.size() > 1 && begChatTypeList.get(1).isPreferentialPrice()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = AutoSizeUtils.dp2px(activity, 236);
            layoutParams.topMargin = AutoSizeUtils.dp2px(activity, 89);
            layoutParams.width = AutoSizeUtils.dp2px(activity, 50);
            layoutParams.height = AutoSizeUtils.dp2px(activity, 50);
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.mipmap.new_user_can_do_icon);
            rlHolder.addView(imageView, layoutParams);
        }

        // Taps go through selectItem, which applies the VIP and selectability checks instead of
        // selecting directly.
        rmtiItem0.setOnClickListener(v -> selectItem(rmtiItem0));
        rmtiItem1.setOnClickListener(v -> selectItem(rmtiItem1));

        // The label reads as a free match when the account still holds at least one card of the
        // matching kind, audio cards for type 0 and video cards otherwise.
        if (matchType == 0) {
            tvBtn.setText(AccountManager.getCards().getAudioCardsNum() > 0 ? R.string.free_match : R.string.start_match);
        } else {
            tvBtn.setText(AccountManager.getCards().getVideoCardsNum() > 0 ? R.string.free_match : R.string.start_match);
        }

        tvBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Builds the analytics event name from the match type and a label from the chosen
                // price type, where begPriceType 2 is tagged as VIP and anything else as the
                // regular tier.
                String type = "";
                String event = "";
                String matchTypeStr = "";
                if (matchType == 0) {
                    type = "音频";
                    event = "心动连麦";
                } else {
                    type = "视频";
                    event = "视频闪聊";
                }
                if (begPriceType == 2) {
                    matchTypeStr = "VIP";
                } else {
                    matchTypeStr = "普通";
                }
                CommonUtils.onEvent(event, "【" + type + "】" + matchTypeStr + "/开始匹配");
                requestMatch();
            }
        });

    }



    /**
     * Receives the price type and charge type of whichever item becomes selected and keeps them
     * for requestMatch.
     */
    public RandomMatchTypeItem.OnTypeSelectedListener typeSelectedListener = new RandomMatchTypeItem.OnTypeSelectedListener() {
        @Override
        public void onTypeSelected(int begPriceType, int chargeType) {
            RandomMatchTypeDialog.this.begPriceType = begPriceType;
            RandomMatchTypeDialog.this.chargeType = chargeType;
        }
    };

    /**
     * Does nothing for an item that is not selectable or is already selected. A VIP item is
     * selected only for a VIP type of 0 or more or a preferential price; otherwise the VIP
     * recharge dialog opens and the selection is unchanged. Each successful selection clears the
     * other item, so at most one stays selected.
     */
    private void selectItem(RandomMatchTypeItem randomMatchTypeItem) {
        if (randomMatchTypeItem.isSelectable() && !randomMatchTypeItem.isTypeSelected()) {
            if (randomMatchTypeItem.isVipEntity()) {
                if (AccountManager.getInstance().getVipType() >= 0) {
                    randomMatchTypeItem.setSelected(true);
                    if (randomMatchTypeItem == rmtiItem0) {
                        rmtiItem1.setSelected(false);
                    } else {
                        rmtiItem0.setSelected(false);
                    }

                } else if (randomMatchTypeItem.isPreferentialPrice()) {
                    randomMatchTypeItem.setSelected(true);
                    if (randomMatchTypeItem == rmtiItem0) {
                        rmtiItem1.setSelected(false);
                    } else {
                        rmtiItem0.setSelected(false);
                    }
                } else {
                    VipRechargeDialog.showDialog(activity, 15);
                }
            } else {
                randomMatchTypeItem.setSelected(true);
                if (randomMatchTypeItem == rmtiItem0) {
                    rmtiItem1.setSelected(false);
                } else {
                    rmtiItem0.setSelected(false);
                }
            }
        }
    }

    private void requestMatch() {
        // The loading dialog is dismissed in both callbacks, so it never outlives the request.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Sends the match type and the chosen begPriceType; the result is handled on ApiObserver's
        // success and error callbacks.
        Disposable disposable = ApiTransformer.transform(HttpClient.getInstance().requestRandomMatch(matchType, begPriceType))
                .subscribeWith(new ApiObserver<HttpBaseModel<One2OneChannelInfo>>() {
                    @Override
                    public void onError(ApiException exception) {
                        loadingDialog.dismiss();
                        // Error code 300008 also opens the recharge dialog; the error message is
                        // shown as a toast in every case.
                        if (300008 == exception.getCode()) {
                            PayManager.getInstance().showRechargeDialog(activity, true);
                        }
                        ToastUtils.getInstance().show(exception.getMessage());
                    }

                    @Override
                    public void onSuccess(HttpBaseModel<One2OneChannelInfo> o) {
                        loadingDialog.dismiss();
                        One2OneChannelInfo data = o.getData();
                        // Before routing, the channel info is stamped with the chosen price type
                        // and role 2, and scene 8 for audio or 9 for video; chargeType goes to the
                        // chat screen separately.
                        data.setBegPriceType(begPriceType);
                        if (matchType == 0) {
                            data.setRole(2);
                            data.setScence(8);
                            RouterUtils.routeToAudioChat(activity, data, chargeType);
                        } else {
                            data.setRole(2);
                            data.setScence(9);
                            RouterUtils.routeToVideoChat(activity, data, chargeType);
                        }
                        RandomMatchTypeDialog.this.dismiss();
                    }
                });
        // Registered with the base dialog so the pending request can be disposed together with it.
        addDisposable(disposable);
    }
}
