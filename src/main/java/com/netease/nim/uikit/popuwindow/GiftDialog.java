/*
 * Shows a bottom-styled gift picker that fills the window and hands each choice to a
 * GiftItemClickListener. The constructor finds the views and points the count, coin and score
 * views at one shared click handler. It then builds a GiftPanel inside giftParent that reports
 * taps to giftOnItemListener. A tapped panel item becomes a sendGift call that carries the current
 * gift_num. A backpack item whose isim is 1 instead asks for camera and microphone permission and
 * then calls sendAVChatVideo. setListener must be called before any panel item is tapped, because
 * the item handlers call the listener directly.
 */
package com.netease.nim.uikit.popuwindow;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StyleIds;
import com.beltetix.quyouchat.bean.Gift;
import com.beltetix.quyouchat.bean.http.BackpackGetResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.pay.activity.QycPayActivity;
import com.beltetix.quyouchat.room.view.gift.GiftCallbacks;
import com.beltetix.quyouchat.room.view.gift.GiftSelectNumItemLayout;
import com.netease.nim.uikit.business.session.module.gift.GiftGridViewAdapter;
import com.netease.nim.uikit.business.session.module.gift.GiftPanel;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;

import java.util.List;

public class GiftDialog extends Dialog {

    public interface GiftItemClickListener {
        /**
         * type is 0 for a regular gift, 1 for a noble gift and 2 for a backpack item; for type 2
         * giftId holds the backpack entry id rather than a gift id.
         */
        void sendGift(String giftId, int amount, int coin, String name, int type);

        /**
         * Called only after camera and audio permissions are granted for a backpack item with isim
         * 1; the dialog dismisses itself right after.
         */
        void sendAVChatVideo();
    }

    private GiftPanel mGiftPanel;
    /**
     * Created on the first tap on the count text and reused for every later tap.
     */
    private GiftCallbacks giftSelectNumPopupWindow;
    /**
     * Set once GiftPanel.init has run, so the panel is built at most once per dialog.
     */
    private boolean giftPanelBottomLayoutHasSetup = false;

    /**
     * Quantity sent with every gift; it starts at 1 and changes only through the count popup.
     */
    private int gift_num = 1;

    private String receiverId;
    private GiftItemClickListener listener;

    private View mTopView;

    private ImageView mTopAppfaceView;
    private TextView mTopNickView;
    private View mTopLine;

    private View giftParent;
    private TextView giftNumText;
    private View giftCoinLayout;
    private TextView giftCoinText;
    private View giftScoreLayout;
    private TextView giftScoreText;

    private Context mContext;

    /**
     * With isRoom true the header with avatar and nickname is shown; with false it is hidden and
     * the dim is removed. All view lookups run only when getWindow returns non-null, otherwise
     * every view field stays null.
     */
    public GiftDialog(Context context, String user, boolean isRoom) {
        super(context, StyleIds.DialogStyleBottom);
        receiverId = user;
        mContext = context;
        Window window = getWindow();
        if (window != null) {
            window.setContentView(LayoutRes.dialog_gift_layout);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both dimensions match the parent, so the empty area around the panel is part of the
            // dialog and can catch the closing tap.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            mTopView = findViewById(IdRes.im_gift_top_layout);
            mTopAppfaceView = (ImageView) findViewById(IdRes.im_gift_top_appface);
            mTopNickView = (TextView) findViewById(IdRes.im_gift_top_nickname);
            mTopLine = findViewById(IdRes.im_gift_top_line);

            giftParent = findViewById(IdRes.im_gift_parent);
            giftNumText = (TextView) findViewById(IdRes.im_gift_num);

            giftCoinLayout = findViewById(IdRes.im_gift_coin_layout);
            giftCoinText = (TextView) findViewById(IdRes.im_gift_coin);
            giftScoreLayout = findViewById(IdRes.im_gift_score_layout);
            giftScoreText = (TextView) findViewById(IdRes.im_gift_score);

            giftNumText.setOnClickListener(clickListener);
            giftCoinLayout.setOnClickListener(clickListener);
            giftScoreLayout.setOnClickListener(clickListener);
            if (isRoom) {
                mTopView.setVisibility(View.VISIBLE);
                mTopLine.setVisibility(View.VISIBLE);
            } else {
                window.setDimAmount(0.0F);
                mTopView.setVisibility(View.GONE);
                mTopLine.setVisibility(View.GONE);
            }

            // A tap on the empty area outside the panel closes the dialog.
            findViewById(IdRes.im_gift_empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Must run after giftParent is found, because the panel is built into that view.
            addGiftPanelLayout();
        }

    }

    /**
     * The first call builds the panel; every call then reloads the backpack through the
     * no-argument updateBackpack.
     */
    private void addGiftPanelLayout() {
        if (!giftPanelBottomLayoutHasSetup) {
            initGiftPanelLayout();
        }
        if (mGiftPanel != null) {
            mGiftPanel.updateBackpack();
        }
    }

    private void initGiftPanelLayout() {
        if (giftPanelBottomLayoutHasSetup) {
            return;
        }
        if (mGiftPanel == null) {
            mGiftPanel = new GiftPanel();
        }
        // Passing giftOnItemListener routes the panel's item taps back into this dialog.
        mGiftPanel.init(mContext, giftParent, giftOnItemListener);
        giftPanelBottomLayoutHasSetup = true;
    }

    /**
     * Keeps the field and the label in step; for example, picking 10 sets gift_num to 10 and the
     * label to "10".
     */
    private void setGiftSelectNum(int number) {
        gift_num = number;
        giftNumText.setText("" + gift_num);
    }

    public void setListener(GiftItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces receiverId and fills the header, which is visible only when the dialog was built
     * with isRoom true.
     */
    public void showTop(String userId, String appface, String name) {
        receiverId = userId;
        ImageLoader.loadImage(mTopAppfaceView, appface);
        mTopNickView.setText("送给" + name);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == giftNumText) {
                if (giftSelectNumPopupWindow == null) {
                    // Seeded with gift_num at the time of the first tap, since the popup is built
                    // only once.
                    giftSelectNumPopupWindow = new GiftCallbacks(mContext, new GiftCallbacks.OnItemClickListener() {

                        @Override
                        public void onItemClick(int index, GiftSelectNumItemLayout vg) {
                            // The popup keeps the chosen number, so reopening it shows the last
                            // selection.
                            giftSelectNumPopupWindow.setGiftNum(vg.getGiftNum());
                            setGiftSelectNum(vg.getGiftNum());
                            giftSelectNumPopupWindow.dismiss();
                        }
                    }, gift_num);
                }
                giftSelectNumPopupWindow.showAt(giftNumText);
            } else if (v == giftCoinLayout || v == giftScoreLayout) {
                // The coin and score areas both close the dialog and open the same pay screen.
                dismiss();
                Intent intent = new Intent(mContext, QycPayActivity.class);
                mContext.startActivity(intent);
            }
        }
    };
    private GiftPanel.OnItemClickListener giftOnItemListener = new GiftPanel.OnItemClickListener() {
        @Override
        public void onGiftItemClick(AdapterView<?> parent, View view, int position) {
            // Each handler reads the item at the tapped position from the grid's
            // GiftGridViewAdapter and does nothing when that item is null.
            Gift gift = (Gift) ((GiftGridViewAdapter) parent.getAdapter()).getItem(position);
            if (gift != null) {
                listener.sendGift("" + gift.getGiftid(), gift_num, gift.getCoin(), gift.getName(), 0);
            }
        }

        @Override
        public void onNobleGiftItemClick(AdapterView<?> parent, View view, int position) {
            Gift gift = (Gift) ((GiftGridViewAdapter) parent.getAdapter()).getItem(position);
            if (gift != null) {
                listener.sendGift("" + gift.getGiftid(), gift_num, gift.getCoin(), gift.getName(), 1);
            }
        }

        @Override
        public void onBackPackItemClick(AdapterView<?> parent, View view, int position) {
            // The backpack grid holds BackpackGet entries, not Gift objects.
            BackpackGetResponse.BackpackGet backpackGet = (BackpackGetResponse.BackpackGet) ((GiftGridViewAdapter) parent.getAdapter()).getItem(position);
            if (backpackGet != null) {
                // isim 1 marks an item that starts a video chat instead of being sent as a gift.
                if (backpackGet.getIsim() == 1) {
                    AndPermissionCheck permissionCheck = new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            listener.sendAVChatVideo();
                            dismiss();
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            CommonUtils.showToast("请开启视频权限");
                        }
                    });
                    String[] strs = {Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO};
                    // Request code 100; a grant calls sendAVChatVideo and dismisses, while a
                    // denial only shows a toast and leaves the dialog open.
                    permissionCheck.checkPermission(mContext, 100, strs);
                } else {
                    listener.sendGift(String.valueOf(backpackGet.getId()), gift_num, backpackGet.getCoin(), backpackGet.getName(), 2);
                }
            }
        }
    };

    /**
     * Forwards to the panel; it does nothing if the panel was never built because the window was
     * null.
     */
    public void updateBackpack(int isim, int backpack_id) {
        if (mGiftPanel != null) {
            mGiftPanel.updateBackpack(isim, backpack_id);
        }
    }

    /**
     * Updates only the coin label; the two-argument overload also sets the score label.
     */
    public void updateCoin(long coin) {
        CommonUtils.setNumberText(giftCoinText, coin);
    }

    public void updateCoin(long coin, long score) {
        CommonUtils.setNumberText(giftCoinText, coin);
        CommonUtils.setNumberText(giftScoreText, score);
    }
}
