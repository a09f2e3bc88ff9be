/*
 * Shows a bottom-anchored sheet for buying or renewing a noble level, with a choice between a
 * monthly and a quarterly plan and between Alipay and WeChat Pay. onCreate sizes the window, binds
 * the views, then observes noble product events and requests the products for the level and uid.
 * Each two-item product list is stored in nobleList and redrawn by refreshNobleInfo, which copies
 * the selected plan's goods id, price, nickname, avatar and open type into fields. The pay button
 * reads those fields to create an order; on success the order id is saved and an opened dialog is
 * shown, which closes the activity.
 */
package com.beltetix.quyouchat.noble.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.pay.PayMode;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.storage.LocalStorage;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.noble.NobleResources;
import com.beltetix.quyouchat.privilege.ui.dialog.NobleOpenDialog;
import com.beltetix.quyouchat.event.Callback;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.service.PayCallback;
import com.beltetix.quyouchat.u0.k.NobleOrderInfo;
import com.beltetix.quyouchat.event.pay.PayProductEvent;
import com.beltetix.quyouchat.event.pay.PayRequest;
import com.tendcloud.dot.DotOnclickListener;

import lib.util.thread.main.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

public class QycNoblePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts checked; the protocol row toggles it, and the pay button only creates an order while
     * it is true.
     */
    private boolean protocolAgreed = true;

    /**
     * Starts as the session's pay mode and is overwritten when the Alipay or WeChat row is tapped.
     */
    private PayMode payMode;
    private String uid = null;
    private String goodsId;
    private String price;
    private String nickname;
    private String avatarUrl;
    /**
     * Holds the data string returned by a successful order request and is stored by
     * onOrderCreated.
     */
    private String orderId;
    private int level;
    /**
     * Copied from the selected product; 1 chooses the first-open wording and commission tip, any
     * other value the renewal wording.
     */
    private int openType;

    /**
     * Handle returned by createOrder, kept only so onDestroy can clear its listener.
     */
    private Callback<String> payCallback;

    private View payButton;
    private ImageView aliChoiceIcon;
    private ImageView wechatChoiceIcon;
    private TextView nobleTitleText;
    private TextView wechatTipsText;
    private ImageView protocolChoiceIcon;

    private TextView privilegeNumText;
    private TextView timeText;
    private TextView awardText;
    private TextView userTipsText;

    private View monthLayout;
    private TextView monthFirstPrice;
    private TextView monthRenewPrice;

    private View quarterlyLayout;
    private TextView quarterlyFirstPrice;
    private TextView quarterlyRenewPrice;

    /**
     * Index into nobleList: 0 is the monthly plan and 1 the quarterly plan, matching the order the
     * products arrive in.
     */
    private int selectedIndex = 0;
    private List<NobleOrderInfo> nobleList = new ArrayList<>();

    /**
     * Receives the product list and fills the two price cards; it ignores any delivery whose size
     * is not exactly two.
     */
    private EventListener<List<NobleOrderInfo>> nobleListener = new EventListener<List<NobleOrderInfo>>() {
        @Override
        public void onEvent(List<NobleOrderInfo> payProducts) {
            if (payProducts.size() != 2) {
                return;
            }
            // The list is replaced on each delivery, so it always holds the latest two plans.
            nobleList.clear();
            nobleList.addAll(payProducts);
            NobleOrderInfo monthProduct = payProducts.get(0);
            NobleOrderInfo quarterlyProduct = payProducts.get(1);
            // With open type 1 the first-open price goes in the first-price view; otherwise the
            // two labels are written into the opposite views.
            if (monthProduct.getOpenType() == 1) {
                monthFirstPrice.setText("首开" + monthProduct.getFirstPrice() + "元");
                monthRenewPrice.setText("续费" + monthProduct.getRenewPrice() + "元");
            } else {
                monthRenewPrice.setText("首开" + monthProduct.getFirstPrice() + "元");
                monthFirstPrice.setText("续费" + monthProduct.getRenewPrice() + "元");
            }
            if (quarterlyProduct.getOpenType() == 1) {
                quarterlyFirstPrice.setText("首开" + quarterlyProduct.getFirstPrice() + "元");
                quarterlyRenewPrice.setText("续费" + quarterlyProduct.getRenewPrice() + "元");
            } else {
                quarterlyRenewPrice.setText("首开" + quarterlyProduct.getFirstPrice() + "元");
                quarterlyFirstPrice.setText("续费" + quarterlyProduct.getRenewPrice() + "元");
            }
            // Redraws the selected plan from the new list, which also fills goodsId so the pay
            // button starts working.
            refreshNobleInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and every view lookup need the window, so without one the method stops right
        // after super.onCreate.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(LayoutRes.activity_noble_pay);
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Full width, content height and bottom gravity make the activity show as a sheet along
        // the bottom of the screen.
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attrs);

        setFinishOnTouchOutside(true);

        Intent intent = getIntent();
        level = intent.getIntExtra("level", 0);
        // The uid goes into the product request and later into the order request.
        uid = NobleResources.getCurrentUid();
        payMode = AppSession.getInstance().getPayMode();

        // Each click target is wrapped by DotOnclickListener before being set; the rows and the
        // pay button all route to this activity's onClick.
        findViewById(IdRes.noble_pay_ali_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.noble_pay_wechat_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        nobleTitleText = findViewById(IdRes.noble_pay_user_noble_title);

        payButton = findViewById(IdRes.noble_pay_btn);
        payButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.noble_pay_choice_protocol_layout)
                .setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        aliChoiceIcon = findViewById(IdRes.noble_pay_ali_choice);
        wechatChoiceIcon = findViewById(IdRes.noble_pay_wechat_choice);
        wechatTipsText = findViewById(IdRes.noble_pay_wechat_tips);
        protocolChoiceIcon = findViewById(IdRes.noble_pay_choice_protocol);
        ImageView levelIcon = findViewById(IdRes.noble_pay_user_per);
        levelIcon.setImageResource(NobleResources.getLevelIcon(level));

        privilegeNumText = findViewById(IdRes.noble_pay_user_noble_privilege_num);
        timeText = findViewById(IdRes.noble_pay_user_noble_time);
        awardText = findViewById(IdRes.noble_pay_user_noble_tips);
        userTipsText = findViewById(IdRes.noble_pay_user_noble_user_tips);

        monthLayout = findViewById(IdRes.noble_pay_user_month_layout);
        monthFirstPrice = findViewById(IdRes.noble_pay_user_month_first);
        monthRenewPrice = findViewById(IdRes.noble_pay_user_month_renew);
        quarterlyLayout = findViewById(IdRes.noble_pay_user_quarterly_layout);

        quarterlyFirstPrice = findViewById(IdRes.noble_pay_user_quarterly_first);
        quarterlyRenewPrice = findViewById(IdRes.noble_pay_user_quarterly_renew);

        monthLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMonthLayoutClick(v);
                    }
                }
        ));
        quarterlyLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuarterlyLayoutClick(v);
                    }
                }
        ));

        // Marks the monthly card as selected at startup; refreshNobleInfo returns at once here
        // because no products have arrived yet.
        selectMonthPlan();

        findViewById(IdRes.pay_bottom_payment).setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAgreement(v);
                    }
                }
        ));
        // The listener is registered before the request is sent, and onDestroy makes the same call
        // with false.
        EventManager.get(PayProductEvent.class).observeNobleProducts(nobleListener, true);
        // Asks for the products of the launched level; the answer comes back through
        // nobleListener.
        EventManager.get(PayRequest.class).requestProducts(level, uid);
    }

    private void onMonthLayoutClick(View v) {
        selectMonthPlan();
    }

    private void onQuarterlyLayoutClick(View v) {
        selectQuarterlyPlan();
    }

    /**
     * Sets index 0, swaps the two card backgrounds to show the monthly plan as selected, and
     * redraws the details for it.
     */
    private void selectMonthPlan() {
        selectedIndex = 0;
        monthLayout.setBackgroundResource(DrawableRes.icon_noble_pay_short_select_bg);
        quarterlyLayout.setBackgroundResource(DrawableRes.icon_noble_pay_long_unselect_bg);
        refreshNobleInfo();
    }

    /**
     * Same as selectMonthPlan but for index 1, for example picking nobleList.get(1) on the next
     * refresh.
     */
    private void selectQuarterlyPlan() {
        selectedIndex = 1;
        monthLayout.setBackgroundResource(DrawableRes.icon_noble_pay_short_unselect_bg);
        quarterlyLayout.setBackgroundResource(DrawableRes.icon_noble_pay_long_select_bg);
        refreshNobleInfo();
    }

    /**
     * 刷新相关内容
     */
    private void refreshNobleInfo() {
        // Guard used both before products arrive and after a list of the wrong size, leaving
        // goodsId null so ordering stays disabled.
        if (nobleList.size() != 2) {
            return;
        }
        NobleOrderInfo product = nobleList.get(selectedIndex);

        // Numeric ids and prices are turned into strings by concatenating an empty string, which
        // is the form createOrder takes.
        goodsId = product.getPbid() + "";
        price = product.getPrice() + "";
        nickname = product.getNickname();
        avatarUrl = product.getAppface();
        openType = product.getOpenType();

        timeText.setText("有效期至" + product.getTimeOut());
        awardText.setText(Html.fromHtml(product.getAwardWord()));
        privilegeNumText.setText(product.getAuthNum() + "项贵族特权");

        StringBuilder builder = new StringBuilder();
        builder.append("受益主播: ");
        // When the product's uid equals its master room id the beneficiary tip is hidden entirely;
        // otherwise the title and tip depend on the open type.
        if (!product.getUid().equals(product.getMasterRoomId())) {
            if (openType == 1) {
                nobleTitleText.setText("开通贵族");
                // An empty master name or room id gives the no-beneficiary text; otherwise the
                // text names the master and the uid field.
                if (TextUtils.isEmpty(product.getMasterName()) || TextUtils.isEmpty(product.getMasterRoomId())) {
                    builder.append("无(直播间/私聊处开通贵族，主播会有分成)");
                } else {
                    builder.append(product.getMasterName()).append(" (UID: ").append(uid).append("将有分成)");
                }
                userTipsText.setVisibility(View.VISIBLE);
            } else {
                nobleTitleText.setText("续费贵族");
                // For renewal the tip keeps its space in the layout but is not shown, unlike the
                // GONE case above.
                userTipsText.setVisibility(View.INVISIBLE);
            }
            userTipsText.setText(builder.toString());
        } else {
            userTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Used as the opened dialog's button action, so confirming it both dismisses the dialog and
     * closes this activity.
     */
    private void closeAfterDialog(NobleOpenDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Shows the level, avatar, nickname and open type copied from the selected product by the last
     * refresh.
     */
    private void showOpenDialog() {
        NobleOpenDialog dialog = new NobleOpenDialog(this);
        dialog.setData(level, avatarUrl, nickname, openType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAfterDialog(dialog, v);
            }
        });
        dialog.show();
    }

    private void openAgreement(View view) {
        Intent intent = new Intent(this, QycH5WebViewActivity.class);
        // The agreement page URL is built from the recharge agreement path and passed to the web
        // view activity under the hall_master_data key.
        intent.putExtra("hall_master_data", ApiUrls.buildUrl(ApiUrls.getRechargeAgreementPath()));
        intent.putExtra("title", "充值协议");
        startActivity(intent);
    }

    /**
     * Dismisses the prompt first, then opens the WeChat site through an ACTION_VIEW intent.
     */
    private void openWechatDownload(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://weixin.qq.com");
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 生成订单成功
     */
    private void onOrderCreated() {
        // Stores the order id under the current session user id before any UI change.
        LocalStorage.saveOrderId(AppSession.getInstance().getUserId() + "", orderId);
        // The dialog is posted through MainThreadHandler rather than shown directly from the
        // payment callback.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                showOpenDialog();
            }
        });
    }

    /**
     * Entry point; the level passed here is the one read in onCreate, where a missing extra
     * becomes 0.
     */
    public static void launch(Context context, int level) {
        Intent intent = new Intent(context, QycNoblePayActivity.class);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    @Override
    public boolean isAddView() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation and a push-to-bottom exit, matching the sheet's bottom position.
        overridePendingTransition(0, AnimRes.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The two pay rows are exclusive: each sets payMode, marks its own icon, clears the other,
        // and only WeChat shows its tips text.
        if (i == IdRes.noble_pay_ali_layout) {
            wechatTipsText.setVisibility(View.GONE);
            payMode = PayMode.AliPay;
            aliChoiceIcon.setImageResource(DrawableRes.choice_yes_noble_red);
            wechatChoiceIcon.setImageResource(DrawableRes.shape_rect_corners_50_f5f5f5);
        } else if (i == IdRes.noble_pay_wechat_layout) {
            wechatTipsText.setVisibility(View.VISIBLE);
            payMode = PayMode.WechatPay;
            aliChoiceIcon.setImageResource(DrawableRes.shape_rect_corners_50_f5f5f5);
            wechatChoiceIcon.setImageResource(DrawableRes.choice_yes_noble_red);
        } else if (i == IdRes.noble_pay_choice_protocol_layout) {
            // The icons and button colour are set for the new state before the flag flips; for
            // example, from true the first tap greys both and sets the flag to false.
            if (protocolAgreed) {
                protocolChoiceIcon.setImageResource(DrawableRes.shape_rect_corners_50_d8d8d8);
                payButton.setBackgroundResource(DrawableRes.shape_rect_corners_50_d8d8d8);
            } else {
                protocolChoiceIcon.setImageResource(DrawableRes.choice_yes_noble);
                payButton.setBackgroundResource(DrawableRes.shape_corners_50_fad786);
            }
            protocolAgreed = !protocolAgreed;
        } else if (i == IdRes.noble_pay_btn) {//点击购买
            if (protocolAgreed) { // 同意协议后可进入支付流程
                // goodsId stays null until a valid product list has been refreshed, so taps before
                // then do nothing.
                if (goodsId == null) {
                    return;
                }
                payCallback = EventManager.get(PayRequest.class)
                        .createOrder(payMode, "" + goodsId, "" + price, uid,
                                new PayCallback<String>() {
                                    @Override
                                    public void onResult(int code, String message, String data,
                                                  Throwable e) {
                                        // Code 200 treats data as the order id; 1000000 shows the
                                        // WeChat download prompt; 1000 shows the network failure
                                        // text; any other code shows the message only when it is
                                        // not empty.
                                        if (code == 200) { // 创建订单成功
                                            orderId = data;
                                            onOrderCreated();
                                        } else if (code == 1000000) {
                                            showWxDialog();
                                        } else if (code == 1000) { // 网络连接失败
                                            CommonUtils.showToast(getString(StringRes.fail_to_net));
                                        } else if (!TextUtils.isEmpty(message)) { // 下单失败
                                            CommonUtils.showToast(message);
                                        }
                                    }
                                });
            } else {
                CommonUtils.showToast("未同意协议");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the product listener paired with the registration in onCreate.
        EventManager.get(PayProductEvent.class).observeNobleProducts(nobleListener, false);
        if (payCallback != null) {
            // Clears the listener on the pending order handle, if an order was ever started.
            payCallback.setListener(null);
        }
    }

    /**
     * Asks whether to get WeChat; confirming opens the download page and cancelling only
     * dismisses, as does touching outside.
     */
    public void showWxDialog() {
        final ConfirmDialog updateVersionDialog = new ConfirmDialog(this);
        updateVersionDialog.setCanceledOnTouchOutside(true);
        updateVersionDialog.setMessage("未安装微信,是否马上下载");
        updateVersionDialog.setPositiveButton(
                getResources().getString(StringRes.btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWechatDownload(updateVersionDialog, v);
                    }
                }
        );
        updateVersionDialog.setNegativeButton(
                getResources().getString(StringRes.btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateVersionDialog.dismiss();
                    }
                }
        );
        updateVersionDialog.show();
    }
}
