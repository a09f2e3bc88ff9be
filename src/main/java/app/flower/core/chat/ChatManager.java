/*
 * Loads the customer-service accounts when init is called and passes them to ChatUserInfoCache.
 * The request runs asynchronously, so the cache is filled only after the answer arrives, not when
 * init returns.
 */
package app.flower.core.chat;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.CustomersInfo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Sets up the chats at the app's first start: loads the customer-service accounts.
 */
public final class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        ApiTransformer.apply(HttpClient.getService().getCustomers())
                .subscribe(new ApiObserver<HttpBaseModel<CustomersInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<CustomersInfo> result) {
                        // The answer's data is passed on as it is, even when it is null.
                        ChatUserInfoCache.setCustomers(result.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure this only logs: setCustomers is not called and nothing
                        // retries the request.
                        LogUtils.e("ChatManager", "customer service accounts not loaded: " + e.getMessage());
                    }
                });
    }
}
