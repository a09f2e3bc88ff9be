/*
 * Shows a VIP purchase dialog whose header image and text depend on the requested scene and the
 * user's current VIP type, with an embedded web page that handles the payment itself. The static
 * entry points decide whether to show the dialog, a toast, or nothing. onCreate binds the views
 * and then fills the header, which sets isUpgrade, before it builds the web page URL that reads
 * isUpgrade. Two bus subscriptions close the dialog and notify the optional listener when either a
 * native or a web payment success event arrives.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gzsll.jsbridge.WVJBWebView;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.rxbus.event.NativePaySucceedEvent;
import com.meldatra.flower.rxbus.event.WebPaySucceedEvent;
import com.meldatra.flower.widget.jsweb.FixesJsWebView;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import lib.web.client.BaseWebViewClient;
import lib.app.core.dialog.BaseDialog2;
import core.common.base.web.PageRoute;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.common.util.WebViewUtils;

/**
 * Its view fields are filled by ButterKnife.bind in onCreate, so they stay null until the dialog
 * has been created.
 */
public class VipRechargeDialog extends BaseDialog2 {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;
    @BindView(com.funnychat.mask.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.ll_content_holder)
    public LinearLayout llContentHolder;
    @BindView(R.id.webView)
    public FixesJsWebView webView;
    @BindView(com.funnychat.mask.R.id.psl_state)
    public PageStateLayout pslState;

    /**
     * The caller's activity, set only through create; the web view bridge and intent launches use
     * it.
     */
    public BaseActivity activity;
    public PaySuccessListener listener;

    /**
     * The scene picks the header branch in refreshContent and feeds the entry-point checks;
     * isUpgrade is written only by some refreshContent branches and is read later by initWebView.
     */
    public int scene;
    public boolean isUpgrade;

    /**
     * -1 means unset; initWebView keeps any other value already assigned to this public field.
     */
    public int pageType = -1;

    public VipRechargeDialog(Context context) {
        super(context);
    }

    public VipRechargeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public VipRechargeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static void showDialog(BaseActivity activity, int scene) {
        showForType(activity, scene, null);
    }

    /**
     * For scenes 5, 7, 13 and 16 a VIP type of 1 gets a toast and a VIP type of 0 gets the dialog.
     * Any higher type gets neither. A negative VIP type, or any other scene, always shows the
     * dialog.
     */
    public static void showForType(BaseActivity activity, int scene, PaySuccessListener listener){
        int level = AccountManager.getUserInfo().getVipType();
        if (level >= 0) {
            if (scene == 5 || scene == 7 || scene == 13 || scene == 16) {
                if (level == 1) {
                    ToastUtils.getInstance().show(R.string.vip_times_not_enough);
                } else if (level == 0) {
                    create(activity, scene, listener).show();
                }
            } else {
                create(activity, scene, listener).show();
            }
        } else {
            create(activity, scene, listener).show();
        }

    }

    /**
     * Builds the dialog without showing it, so a caller can set public fields such as pageType
     * before calling show.
     */
    public static VipRechargeDialog create(BaseActivity activity, int scene, PaySuccessListener listener) {
        VipRechargeDialog dialog = new VipRechargeDialog(activity);
        dialog.activity = activity;
        dialog.scene = scene;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * The order matters: refreshContent sets isUpgrade before initWebView puts it into the URL, so
     * swapping those calls would send the default false.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_recharge);
        ButterKnife.bind(this);
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
        refreshContent();
        initWebView();
        observePaySuccess();
    }

    /**
     * Both event types get the same handling: a success toast, the listener if one was given, then
     * dismiss. The subscriptions are handed to the base dialog through addSubscribe.
     */
    private void observePaySuccess() {
        addSubscribe(RxBus.getInstance().subscribe(NativePaySucceedEvent.class, event -> {
            ToastUtils.getInstance().show(R.string.open_succeed);
            if (listener != null)
                listener.onSuccess();
            dismiss();
        }));

        addSubscribe(RxBus.getInstance().subscribe(WebPaySucceedEvent.class, event -> {
            ToastUtils.getInstance().show(R.string.open_succeed);
            if (listener != null)
                listener.onSuccess();
            dismiss();
        }));
    }

    /**
     * A VIP type of 0 or more takes the upgrade-to-gold branch and sets isUpgrade to true. A lower
     * type takes the open-silver branch and leaves isUpgrade false. Scene 11 sets isUpgrade only
     * for type 0. Unlisted scenes use the default header with the notice hidden.
     */
    private void refreshContent() {
        int vipLevel = AccountManager.getUserInfo().getVipType();
        UserSettingInfo settingInfo = AccountManager.getUserSettingInfo();

        switch (scene) {
            case 5:
                //喜欢对方次数
                if (vipLevel >= 0) {

                    isUpgrade = true;
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_gold_like);
                    // The title shows the gain between two tiers, for example 20 gold minus 10
                    // silver gives "+10".
                    tvTitle.setText("升级黄金VIP，喜欢对方次数+" + (settingInfo.getLikeNumVip1() - settingInfo.getLikeNumVip0()));
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.f77373));
                    tvNotice.setText("黄金VIP喜欢对方次数" + settingInfo.getLikeNumVip1() + "次/天");
                } else {
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_like);
                    tvTitle.setText("开通白银VIP，喜欢对方次数+" + (settingInfo.getLikeNumVip0() - settingInfo.getLikeNum()));
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.c8599d9));
                    tvNotice.setText("白银VIP喜欢对方次数" + settingInfo.getLikeNumVip0() + "次/天");
                }
                break;

            case 6:
                //会员礼物
                ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_vip_gift);
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("开通白银VIP，拥有会员专属礼物");
                break;

            case 11:
                //查看谁看过自己的私密 - 提示升级黄金vip
                ivTopBg.setImageResource(R.mipmap.vip_dialog_top_gold_check_who_read_privacy);
                tvNotice.setVisibility(View.GONE);
                if (vipLevel == 0) {
                    isUpgrade = true;
                    tvTitle.setText("升级黄金VIP，查看谁看过我的私密");
                } else {
                    isUpgrade = false;
                    tvTitle.setText("开通黄金VIP，查看谁看过我的私密");
                }
                break;
            case 12:
                //查看谁看过自己
                ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_check_who_read_me);
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("开通白银VIP，查看谁看过你");
                break;
            case 13:
                //增加匹配次数
                if (vipLevel >= 0) {
                    isUpgrade = true;
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_gold_match);
                    tvTitle.setText("升级黄金VIP，随机匹配次数+" + (settingInfo.getRandomIMChatFreeMatchNumVip1() - settingInfo.getRandomIMChatFreeMatchNumVip0()));
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.f77373));
                    tvNotice.setText("黄金VIP随机匹配次数" + settingInfo.getRandomIMChatFreeMatchNumVip1() + "次/天");
                } else {
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_macth);

                    // The multiply by 1.0 forces floating-point division, so the title shows a
                    // percentage increase. For example 15 silver matches against a base of 10
                    // gives 15/10*100-100 = 50, which is shown as "50%".
                    double value = settingInfo.getRandomIMChatFreeMatchNumVip0() * 1.0 / settingInfo.getRandomIMChatFreeMatchNum() * 100 - 100;
                    tvTitle.setText("开通白银VIP，匹配次数增加" + NumberFormatUtils.format(value) + "%");
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.c8599d9));
                    tvNotice.setText("白银VIP可随机匹配" + settingInfo.getRandomIMChatFreeMatchNumVip0() + "次/天");
                }
                break;

            case 14:
                //查看谁喜欢你
                ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_check_who_like_me);
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("开通白银VIP，查看喜欢我的人");
                break;
            case 15:
                //享受更低聊天价格
                ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_vip_low_price_random);
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("开通VIP，享受更低聊天价格");
                break;
            case 16:
                //增加搭讪次数
                int upgradeVipAccostNum;
                int silverVIPAccostNum;
                int accostNum;
                // Gender value 2 reads one set of accost counts and every other value reads the
                // man-specific set. After that, the branches work like scene 13.
                if (AccountManager.getGender() == 2) {
                    upgradeVipAccostNum = settingInfo.getAccostNumForGoldVip();
                    silverVIPAccostNum = settingInfo.getAccostNumForVip();
                    accostNum = settingInfo.getAccostNum();
                } else {
                    upgradeVipAccostNum = settingInfo.getAccostManNumForGoldVip();
                    silverVIPAccostNum = settingInfo.getAccostManNumForVip();
                    accostNum = settingInfo.getAccostManNum();
                }

                if (vipLevel >= 0) {
                    isUpgrade = true;
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_gold_match);
                    tvTitle.setText("升级黄金VIP，搭讪次数+" + (upgradeVipAccostNum - silverVIPAccostNum));
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.f77373));
                    tvNotice.setText("黄金VIP搭讪次数" + upgradeVipAccostNum + "次/天");
                } else {
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_macth);

                    // Same percentage formula as scene 13, for example 30 silver against a base of
                    // 20 gives 50%.
                    double value = silverVIPAccostNum * 1.0 / accostNum * 100 - 100;
                    tvTitle.setText("开通白银VIP，搭讪次数增加" + NumberFormatUtils.format(value) + "%");
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.c8599d9));
                    tvNotice.setText("白银VIP搭讪次数" + silverVIPAccostNum + "次/天");
                }
                break;
            case 7:
                //查看私密动态
                if (vipLevel >= 0) {
                    isUpgrade = true;
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_gold_read_privacy);
                    tvTitle.setText("升级黄金VIP，查看私密动态次数+" + (settingInfo.getReadPrivateContentNumVip1() - settingInfo.getReadPrivateContentNumVip0()));
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.f77373));
                    tvNotice.setText("黄金VIP可免费查看" + settingInfo.getReadPrivateContentNumVip1() + "次/天");
                } else {
                    ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_read_privacy);
                    tvTitle.setText("开通白银VIP，查看TA的私密动态");
                    tvNotice.setTextColor(ResourceUtils.getColor(R.color.c8599d9));
                    tvNotice.setText("白银VIP可免费查看" + settingInfo.getReadPrivateContentNumVip0() + "次/天");
                }
                break;
            default:
                ivTopBg.setImageResource(R.mipmap.vip_dialog_top_silver_vip_default);
                tvNotice.setVisibility(View.GONE);
                tvTitle.setText("白银VIP");
        }

    }

    /**
     * Scene 11 always forces pageType 1. Otherwise an unset pageType becomes 1 for VIP type 0 and
     * 0 for any other type.
     */
    private void initWebView() {
        if (scene == 11) {
            pageType = 1;
        }
        if (pageType == -1) {
            pageType = AccountManager.getUserInfo().getVipType() == 0 ? 1 : 0;
        }
        FixesJsWebView webView = findViewById(R.id.webView);

        // isUpgrade is sent inverted, so true becomes 0 and false becomes 1. For example, scene 11
        // with VIP type 0 gives ".../1?isUpgrade=0".
        String url = PageRoute.getUrl("vip-recharge-page") + "/" + pageType + "?isUpgrade=" + (isUpgrade ? 0 : 1);
        LogUtils.log("initWebView", url);
        WebViewUtils.configure(webView);
        webView.setWebViewClient(new BaseWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge URLs go to the base client. App-launch URLs are opened as intents and
                // consumed. For any other URL, returning false lets the WebView load http(s) links
                // itself, and returning true drops every other scheme.
                if (url.startsWith("wvjbscheme")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.toLowerCase().contains("platformapi/startapp")) {
                    openIntentUrl(url);
                    return true;
                }
                return !url.startsWith("http");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load on any certificate error, so the page
                // never continues past one.
                handler.cancel();
            }

            private void openIntentUrl(String url) {
                try {
                    // The URL is parsed as an intent URI. The browsable category is added and the
                    // explicit component is cleared, so the intent resolves through normal
                    // filtering and not through a class named in the URL.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // If the first launch throws, it is retried once with
                        // FLAG_ACTIVITY_NEW_TASK. A failure of the retry or of parsing is only
                        // printed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload only runs on API 23 and later, and it shows the error state only
                // for main-frame failures, so a failed subresource leaves the page visible.
                if (request.isForMainFrame()) {
                    pslState.showNetError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the request-based overload above already handled the error,
                // so returning here stops the error state from being shown twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    return;

                pslState.showNetError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pslState.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pslState.showContent();
            }
        });
        webView.loadUrl(url);
        // The bridge is bound to the activity after loadUrl is called. The casts need this view to
        // be a WVJBWebView and the stored activity to be non-null.
        WebViewUtils.bindActivity((WVJBWebView) webView, (Activity) activity);
    }

    /**
     * Called on the main success path before the dialog dismisses itself; it is optional and may
     * be null.
     */
    public interface PaySuccessListener {
        void onSuccess();
    }


}
