/*
 * Starts pay requests and loads pay lists. Loaded lists go out through the PayProductEvent
 * singleton from EventManager, while each payment answers through the Callback handle it returns.
 * startPayment checks for the WeChat app when needed, creates the order on the server, raises
 * global pay flags, then hands a WeChat order to the WeChat app or asks the server for any other
 * order's state. Only one WeChat payment is pending at a time; its handle waits in wechatPending
 * until onResult or cancel. Most methods also have a second name that only forwards the call.
 */
package com.beltetix.quyouchat.event.pay;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.bean.NobleOrderHttpResponse;
import com.beltetix.quyouchat.bean.http.StringResponse;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.bean.http.pay.PayCreateResponse;
import com.beltetix.quyouchat.bean.http.pay.PayPkgResponse;
import com.beltetix.quyouchat.bean.http.pay.PayProductResponse;
import com.beltetix.quyouchat.bean.pay.PayMode;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.event.Callback;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.recharge.ResumeFlags;
import com.beltetix.quyouchat.service.PayCallback;
import com.beltetix.quyouchat.social.wechat.WxConfig;
import com.beltetix.quyouchat.state.pay.PayState;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pay requests of the app; lists are published through PayProductEvent, payments answer their
 * PayCallback. A payment first makes an order on the server, then: WeChat Pay hands the order to
 * the WeChat app, whose answer comes back through onResult; Alipay (no SDK in the app) asks the
 * server for the order's state.
 */
public class PayRequest {
    /**
     * Result codes given to PayCallback. Other codes are the server's result code, a WeChat
     * errCode, -1 when the request could not be sent, or 0 for an unpaid order.
     */
    public static final int PAID = 200;
    public static final int WECHAT_MISSING = 1000000;
    public static final int NET_ERROR = 1000;

    /**
     * Handle of the one WeChat payment waiting for the WeChat app's answer; null when none is
     * waiting.
     */
    private Callback<String> wechatPending;
    /**
     * The charge number reported with that pending payment's answer.
     */
    private String wechatOrderNo;

    /** Publishes the user's first-charge status from the init config. */
    public void post() {
        // Without an init config, nothing is published.
        InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
        if (cfg != null) {
            EventManager.get(PayProductEvent.class).publishFirstCharge(cfg.getFirst_pay());
        }
    }

    public void requestFirstChargeStatus() {
        post();
    }

    /** Loads the recharge products of both pay modes. */
    public void loadProducts() {
        HttpClient.request(ApiUrls.getUrl("/pay/products"), CommonUtils.getBaseParams(),
                new HttpCallback<PayProductResponse>(PayProductResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        PayProductResponse.ProductData data = ((PayProductResponse) response).getData();
                        // Publishes only when the result is 1 and the full block is present; a
                        // missing list becomes empty, so listeners never get null.
                        if (response.getResult() == 1 && data != null && data.getFull() != null) {
                            EventManager.get(PayProductEvent.class).publishProducts(
                                    orEmpty(data.getFull().getAlipay()), orEmpty(data.getFull().getWx()));
                        }
                    }
                });
    }

    public void loadPackages() {
        HttpClient.request(ApiUrls.getUrl("/pay/packages"), CommonUtils.getBaseParams(),
                new HttpCallback<PayPkgResponse>(PayPkgResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        PayPkgResponse.PayPkgData data = ((PayPkgResponse) response).getData();
                        // Packages publish under the same rule: result 1 and data present, with a
                        // null list sent as empty.
                        if (response.getResult() == 1 && data != null) {
                            EventManager.get(PayProductEvent.class).publishPackages(orEmpty(data.getList()));
                        }
                    }
                });
    }

    /** Loads the noble plans of the level for the user (uid: the anchor who shares the income). */
    public void requestProducts(int level, String uid) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("level", String.valueOf(level));
        // A null uid is sent as an empty string.
        params.put("touid", uid == null ? "" : uid);
        HttpClient.request(ApiUrls.getUrl("/nobility/products"), params,
                new HttpCallback<NobleOrderHttpResponse>(NobleOrderHttpResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        List<NobleOrderHttpResponse.NobleOrder> data = ((NobleOrderHttpResponse) response).getData();
                        if (response.getResult() == 1 && data != null) {
                            // Each success publishes a new list, which replaces what noble
                            // listeners last received.
                            EventManager.get(PayProductEvent.class).publishNobleProducts(new ArrayList<>(data));
                        }
                    }
                });
    }

    /** Buys a recharge product; tag says where the purchase was started. */
    public Callback<String> payProduct(PayMode mode, String productId, String tag, PayCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("tag", tag == null ? "" : tag);
        // Only the product id and tag differ between purchase kinds; startPayment adds the rest.
        return startPayment(mode, params, callback);
    }

    public Callback<String> pay(PayMode mode, String productId, String tag, PayCallback<String> callback) {
        return payProduct(mode, productId, tag, callback);
    }

    /** Buys a package; roomId is the live room it was bought in, if any. */
    public Callback<String> payPackage(PayMode mode, int type, int pkgId, String roomId, PayCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg_id", String.valueOf(pkgId));
        params.put("type", String.valueOf(type));
        params.put("roomid", roomId == null ? "" : roomId);
        // A null roomId is sent as an empty string, like the other optional ids.
        return startPayment(mode, params, callback);
    }

    /** Buys a noble plan at the price shown; uid is the anchor who shares the income. */
    public Callback<String> createOrder(PayMode mode, String pbid, String price, String uid, PayCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pbid", pbid);
        params.put("price", price);
        params.put("touid", uid == null ? "" : uid);
        return startPayment(mode, params, callback);
    }

    /** Forgets the WeChat payment awaiting its answer: its screen no longer wants it. */
    public void cancel() {
        // complete marks the handle done, so a late WeChat answer for it finds finish returning at
        // once.
        if (wechatPending != null) {
            wechatPending.complete(null);
            wechatPending = null;
        }
    }

    /** The WeChat app's answer to the pending payment: 0 paid, -2 cancelled, else failed. */
    public void onResult(int errCode) {
        // The pending handle is taken and cleared before it is finished, so a second answer for
        // the same payment finds nothing and is dropped.
        Callback<String> pending = wechatPending;
        wechatPending = null;
        if (pending == null) {
            return;
        }
        // Example: errCode 0 gives PAID with the order number; -2 gives code -2 with the
        // interrupted message; -1 gives code -1 with the failure message.
        if (errCode == 0) {
            pending.finish(PAID, "", wechatOrderNo, null);
        } else {
            pending.finish(errCode, errCode == -2 ? "支付中断" : "支付失败", wechatOrderNo, null);
        }
    }

    private Callback<String> startPayment(PayMode mode, Map<String, String> params, PayCallback<String> callback) {
        // The handle is returned before the server answers, so the caller can detach or complete
        // it while the request runs.
        Callback<String> handle = new Callback<>(callback);
        IWXAPI wxApi = null;
        if (mode == PayMode.WechatPay) {
            wxApi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), WxConfig.getAppId());
            // Checked before any server call; when the app is missing the handle finishes before
            // it is even returned.
            if (!wxApi.isWXAppInstalled()) {
                handle.finish(WECHAT_MISSING, "未安装微信", null, null);
                return handle;
            }
        }
        HashMap<String, String> request = CommonUtils.getBaseParams();
        // Call parameters are added after the base ones, so a shared key takes the call's value;
        // paytype comes from the mode's channel.
        request.putAll(params);
        request.put("paytype", mode.getChannel());
        // An effectively final copy, so the callback below can read it; it is non-null only for
        // WeChat Pay.
        IWXAPI api = wxApi;
        HttpClient.request(ApiUrls.getUrl("/pay/create"), request,
                new HttpCallback<PayCreateResponse>(PayCreateResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        PayCreateResponse.PayCreate order = ((PayCreateResponse) response).getData();
                        if (response.getResult() != 1 || order == null) {
                            // The server's own result code and message go to the caller.
                            handle.finish(response.getResult(), response.getMsg(), null, null);
                            return;
                        }
                        // These flags are raised for every created order, whatever the mode,
                        // before the payment is handed on.
                        PayState.inProgress = true;
                        PayState.paying = true;
                        ResumeFlags.pendingRecharge = true;
                        if (api != null) {
                            payWithWechat(api, order, handle);
                        } else {
                            // For modes other than WeChat Pay, the order's state is asked for as
                            // soon as the order exists.
                            queryOrder(order.getCharge_no(), handle);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        handle.finish(NET_ERROR, null, null, error);
                    }
                });
        return handle;
    }

    private void payWithWechat(IWXAPI api, PayCreateResponse.PayCreate order, Callback<String> handle) {
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        // The fixed package value that the WeChat Pay SDK expects in app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = order.getSign();
        // Drops any earlier WeChat payment still waiting, so only the newest one receives
        // onResult.
        cancel();
        // The payment is recorded as pending only once the request reaches the SDK; if it can't be
        // sent, the handle fails at once with -1.
        if (api.sendReq(req)) {
            wechatPending = handle;
            wechatOrderNo = order.getCharge_no();
        } else {
            handle.finish(-1, "支付失败", order.getCharge_no(), null);
        }
    }

    /** Asks the server whether the order was paid: "1" paid, anything else not. */
    private void queryOrder(String orderNo, Callback<String> handle) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("charge_no", orderNo);
        HttpClient.request(ApiUrls.getUrl("/pay/query"), params,
                new HttpCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Paid only when the result is 1 and the data is exactly "1"; for example
                        // "0" finishes with code 0 and the unfinished message.
                        if (response.getResult() == 1 && "1".equals(((StringResponse) response).getData())) {
                            handle.finish(PAID, "", orderNo, null);
                        } else {
                            handle.finish(0, "支付未完成", orderNo, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A network failure still reports the order number, so the caller can tell
                        // which order is unknown.
                        handle.finish(NET_ERROR, null, orderNo, error);
                    }
                });
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // A null list becomes a new empty list; a non-null one is returned as it is.
        return list == null ? new ArrayList<>() : list;
    }
}
