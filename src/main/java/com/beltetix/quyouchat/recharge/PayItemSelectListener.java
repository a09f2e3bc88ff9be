package com.beltetix.quyouchat.recharge;

import com.beltetix.quyouchat.bean.http.pay.PayPkgResponse;
import com.beltetix.quyouchat.bean.pay.PayProduct;

/** What the recharge lists report when the user taps buy. */
public interface PayItemSelectListener {
    void onProductSelected(PayProduct product);

    void onPackageSelected(int type, PayPkgResponse.PayPkg pkg);
}
