package com.beltetix.quyouchat.event.pay;

import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.event.EventManager;

/** Pay requests of the app; their answers are published through PayProductEvent. */
public class PayRequest {
    /** Publishes the user's first-charge status from the init config. */
    public void post() {
        InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
        if (cfg != null) {
            EventManager.get(PayProductEvent.class).publishFirstCharge(cfg.getFirst_pay());
        }
    }
}
