package com.beltetix.quyouchat.gift;

import com.beltetix.quyouchat.bean.Gift;

import java.util.List;
import java.util.Map;

/** A gift list the server sent, with what came with it (for noble gifts "open_type": 1 open, 2 renew). */
public class GiftEvent {
    private final List<Gift> gifts;
    private final Map<String, Object> ext;

    public GiftEvent(List<Gift> gifts, Map<String, Object> ext) {
        this.gifts = gifts;
        this.ext = ext;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
