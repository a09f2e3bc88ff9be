package com.beltetix.quyouchat.gift;

import com.beltetix.quyouchat.bean.Gift;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The gift shop's lists, loaded from the server and handed to the panels that observe them. */
public class GiftService {
    private final List<EventListener<GiftEvent>> giftListeners = new ArrayList<>();
    private final List<EventListener<GiftEvent>> nobleListeners = new ArrayList<>();

    /** The server's gift list: the gifts, and for noble gifts whether the user opens or renews. */
    public static class GiftListResponse extends HttpBaseResponse {
        private GiftList data;

        public GiftList getData() {
            return data;
        }
    }

    public static class GiftList {
        private List<Gift> list;
        private int open_type;
    }

    public void observeGifts(EventListener<GiftEvent> listener, boolean register) {
        observe(giftListeners, listener, register);
    }

    public void observeNobleGifts(EventListener<GiftEvent> listener, boolean register) {
        observe(nobleListeners, listener, register);
    }

    private static void observe(List<EventListener<GiftEvent>> listeners, EventListener<GiftEvent> listener,
                                boolean register) {
        listeners.remove(listener);
        if (register) {
            listeners.add(listener);
        }
    }

    public void requestGifts() {
        request("0", giftListeners);
    }

    public void requestNobleGifts() {
        request("1", nobleListeners);
    }

    private void request(String type, List<EventListener<GiftEvent>> listeners) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("type", type);
        HttpClient.request(ApiUrls.getUrl("/live/gift/list"), params, new HttpCallback(GiftListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                GiftList data = ((GiftListResponse) response).getData();
                if (response.getResult() != 1 || data == null || data.list == null) {
                    return;
                }
                Map<String, Object> ext = new HashMap<>();
                ext.put("open_type", data.open_type);
                GiftEvent event = new GiftEvent(data.list, ext);
                for (EventListener<GiftEvent> listener : new ArrayList<>(listeners)) {
                    listener.onEvent(event);
                }
            }
        });
    }
}
