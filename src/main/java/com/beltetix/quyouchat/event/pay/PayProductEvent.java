package com.beltetix.quyouchat.event.pay;

import com.beltetix.quyouchat.event.EventListener;

import java.util.ArrayList;
import java.util.List;

/** Publishes pay state to the screens that observe it: the first-charge status (0 = not charged yet). */
public class PayProductEvent {
    private final List<EventListener<Integer>> firstChargeListeners = new ArrayList<>();

    public void observe(EventListener<Integer> listener, boolean add) {
        firstChargeListeners.remove(listener);
        if (add) {
            firstChargeListeners.add(listener);
        }
    }

    void publishFirstCharge(int status) {
        for (EventListener<Integer> listener : new ArrayList<>(firstChargeListeners)) {
            listener.onEvent(status);
        }
    }
}
