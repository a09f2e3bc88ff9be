package com.meldatra.flower.helper;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.meldatra.flower.http.request.RechargeRequest;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.NativePaySucceedEvent;
import com.meldatra.flower.rxbus.event.PayFailedEvent;

import e.y.a.g.ApiTransformer;
import io.reactivex.schedulers.Schedulers;
import lib.app.core.http.HttpClient;

/**
 * Opens the recharge page (the quick-recharge screen over the current one) and pays the plan a
 * pay page picked: the backend makes the order, the billing service pays it.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public static PayManager get() {
        return INSTANCE;
    }

    /** willShowNotice: the page tells why a recharge is needed. */
    public void showRechargeDialog(Activity activity, boolean willShowNotice) {
        activity.startActivity(new Intent().setClassName(activity, "com.meldatra.flower.widget.dialog.QuickRechargeDialog")
                .putExtra("willShowNotice", willShowNotice));
    }

    public void showRecharge(Activity activity, boolean willShowNotice) {
        showRechargeDialog(activity, willShowNotice);
    }

    public void showPayDialog(Activity activity, boolean willShowNotice) {
        showRechargeDialog(activity, willShowNotice);
    }

    /** The outcome is announced: NativePaySucceedEvent when paid (status 9000), else PayFailedEvent. */
    public void pay(Activity activity, RechargeRequest request) {
        ApiTransformer.apply(HttpClient.getService().createPayOrder(request))
                .observeOn(Schedulers.io())
                .map(order -> new PayTask(activity).payV2(order.getData(), true))
                .observeOn(ApiTransformer.MAIN)
                .subscribe(result -> RxBus.getInstance().post("9000".equals(result.get("resultStatus"))
                                ? new NativePaySucceedEvent() : new PayFailedEvent(result.get("memo"))),
                        e -> RxBus.getInstance().post(new PayFailedEvent(e.getMessage())));
    }
}
