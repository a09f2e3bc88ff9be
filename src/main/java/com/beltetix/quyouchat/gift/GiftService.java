/*
 * Keeps two observer lists, one for ordinary gifts and one for noble gifts, and serves each with
 * replies from the matching endpoint. A request notifies only on result 1 with data, building one
 * GiftEvent whose ext carries open_type, and hands it to each observer registered at that moment.
 * Nothing is cached, so an observer registered after a reply hears only later requests.
 */
package com.beltetix.quyouchat.gift;

import com.beltetix.quyouchat.bean.Gift;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.event.EventListener;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The gift lists (everyone's gifts and the noble gifts), loaded from the server for their observers. */
public class GiftService {
    private final List<EventListener<GiftEvent>> giftObservers = new ArrayList<>();
    private final List<EventListener<GiftEvent>> nobleObservers = new ArrayList<>();

    public void observeGifts(EventListener<GiftEvent> listener, boolean register) {
        observe(giftObservers, listener, register);
    }

    public void observeNobleGifts(EventListener<GiftEvent> listener, boolean register) {
        observe(nobleObservers, listener, register);
    }

    private static void observe(List<EventListener<GiftEvent>> list, EventListener<GiftEvent> listener, boolean register) {
        // Removing first means registering the same listener twice keeps one entry, and register
        // false just unregisters.
        list.remove(listener);
        if (register) {
            list.add(listener);
        }
    }

    public void requestGifts() {
        request("/social/gift/list", giftObservers);
    }

    public void requestNobleGifts() {
        request("/social/gift/noble_list", nobleObservers);
    }

    private void request(String path, List<EventListener<GiftEvent>> observers) {
        HttpClient.request(ApiUrls.getUrl(path), CommonUtils.getBaseParams(), new HttpCallback<GiftListResponse>(GiftListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                GiftListResponse.GiftList data = ((GiftListResponse) response).data;
                if (response.getResult() != 1 || data == null) {
                    return;
                }
                Map<String, Object> ext = new HashMap<>();
                ext.put("open_type", data.open_type);
                // A null list becomes an empty one, so observers of this reply never get null
                // gifts.
                GiftEvent event = new GiftEvent(data.list == null ? Collections.emptyList() : data.list, ext);
                // Iterating a copy lets an observer register or unregister from inside onEvent
                // without breaking the loop.
                for (EventListener<GiftEvent> observer : new ArrayList<>(observers)) {
                    observer.onEvent(event);
                }
            }
        });
    }

    /** A gift list: the gifts and, for noble gifts, whether nobility is to be opened (1) or renewed (2). */
    static class GiftListResponse extends HttpBaseResponse {
        GiftList data;

        static class GiftList {
            List<Gift> list;
            /**
             * Read as an int, so ext always holds an Integer for open_type.
             */
            int open_type;
        }
    }
}
