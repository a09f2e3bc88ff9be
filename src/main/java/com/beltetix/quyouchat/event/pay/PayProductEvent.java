package com.beltetix.quyouchat.event.pay;

import com.beltetix.quyouchat.bean.http.pay.PayPkgResponse;
import com.beltetix.quyouchat.bean.pay.PayProduct;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.event.EventManager;
import com.beltetix.quyouchat.u0.k.NobleOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes pay state to the screens that observe it: the first-charge status (0 = not charged yet),
 * the recharge products of each pay mode, the packages and the noble plans. A product or package
 * listener added after a list was published gets that list at once; before any, the list is loaded.
 */
public class PayProductEvent {
    private final List<EventListener<Integer>> firstChargeListeners = new ArrayList<>();
    private final Topic<List<PayProduct>> aliPayProducts = new Topic<>();
    private final Topic<List<PayProduct>> wechatProducts = new Topic<>();
    private final Topic<List<PayPkgResponse.PayPkg>> packages = new Topic<>();
    private final Topic<List<NobleOrderInfo>> nobleProducts = new Topic<>();

    /** Listeners of one kind of list and the last list published. */
    private static final class Topic<T> {
        final List<EventListener<T>> listeners = new ArrayList<>();
        T last;

        /** Adds or removes the listener; true when a new listener has nothing to get yet. */
        boolean observe(EventListener<T> listener, boolean add) {
            listeners.remove(listener);
            if (!add) {
                return false;
            }
            listeners.add(listener);
            if (last != null) {
                listener.onEvent(last);
            }
            return last == null;
        }

        void publish(T value) {
            last = value;
            for (EventListener<T> listener : new ArrayList<>(listeners)) {
                listener.onEvent(value);
            }
        }
    }

    public void observe(EventListener<Integer> listener, boolean add) {
        firstChargeListeners.remove(listener);
        if (add) {
            firstChargeListeners.add(listener);
        }
    }

    public void observeFirstChargeStatus(EventListener<Integer> listener, boolean add) {
        observe(listener, add);
    }

    public void subscribeAliPayProducts(EventListener<List<PayProduct>> listener, boolean add) {
        if (aliPayProducts.observe(listener, add)) {
            EventManager.get(PayRequest.class).loadProducts();
        }
    }

    public void bindAliPayProducts(EventListener<List<PayProduct>> listener, boolean add) {
        subscribeAliPayProducts(listener, add);
    }

    public void subscribeWechatPayProducts(EventListener<List<PayProduct>> listener, boolean add) {
        if (wechatProducts.observe(listener, add)) {
            EventManager.get(PayRequest.class).loadProducts();
        }
    }

    public void bindWechatProducts(EventListener<List<PayProduct>> listener, boolean add) {
        subscribeWechatPayProducts(listener, add);
    }

    public void bindPackages(EventListener<List<PayPkgResponse.PayPkg>> listener, boolean add) {
        if (packages.observe(listener, add)) {
            EventManager.get(PayRequest.class).loadPackages();
        }
    }

    /** Noble plans come for the level asked (PayRequest.requestProducts), so nothing is loaded here. */
    public void observeNobleProducts(EventListener<List<NobleOrderInfo>> listener, boolean add) {
        nobleProducts.last = null;
        nobleProducts.observe(listener, add);
    }

    void publishFirstCharge(int status) {
        for (EventListener<Integer> listener : new ArrayList<>(firstChargeListeners)) {
            listener.onEvent(status);
        }
    }

    void publishProducts(List<PayProduct> aliPay, List<PayProduct> wechat) {
        aliPayProducts.publish(aliPay);
        wechatProducts.publish(wechat);
    }

    void publishPackages(List<PayPkgResponse.PayPkg> list) {
        packages.publish(list);
    }

    void publishNobleProducts(List<NobleOrderInfo> list) {
        nobleProducts.publish(list);
    }
}
