/*
 * Serves IM names and avatars from an in-memory map that it fills lazily. A miss returns null at
 * once and starts one HTTP request, and the account is marked in the fetching set so repeated
 * misses don't start repeat requests. A successful answer stores an Info and notifies the shared
 * UserInfoObservable with that single account, so views can ask again. A failure only clears the
 * mark, so the next lookup retries. The map and the set are guarded by this object's lock.
 */
package com.netease.nim.uikit.api.model.user;

import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The names and avatars of IM accounts (an account is a user's uid), read from the user's space on
 * the server. An account not known yet answers null and is fetched; its observers hear when it
 * arrives.
 */
public class UserInfoProvider {
    private final Map<String, UserInfo> cache = new HashMap<>();
    private final Set<String> fetching = new HashSet<>();
    private final UserInfoObservable observable;

    public UserInfoProvider(UserInfoObservable observable) {
        this.observable = observable;
    }

    public synchronized UserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        UserInfo info = cache.get(account);
        // fetching.add returns false while the account is already in flight. For example, three
        // lookups of the same uncached uid before the answer arrives send one request, and all
        // three return null.
        if (info == null && fetching.add(account)) {
            fetch(account);
        }
        return info;
    }

    private void fetch(String account) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", account);
        HttpClient.request(ApiUrls.getUrl("/v1-1/user/space"), params, new HttpCallback<ToUserRoomInfoResponse>(ToUserRoomInfoResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only result 1 counts as success. Any other result is treated as no data: nothing
                // is cached and nobody is notified, but the account still leaves the fetching set.
                ToUserRoomInfoResponse.ToUserRoom user = response.getResult() == 1 ? ((ToUserRoomInfoResponse) response).getData() : null;
                synchronized (UserInfoProvider.this) {
                    fetching.remove(account);
                    if (user != null) {
                        cache.put(account, new Info(user.getNickname(), user.getAppface()));
                    }
                }
                // Observers are notified after the lock is released, so their code never runs
                // while this provider's lock is held.
                if (user != null) {
                    observable.notifyUserInfoChanged(Collections.singletonList(account));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                synchronized (UserInfoProvider.this) {
                    fetching.remove(account);
                }
            }
        });
    }

    /**
     * An immutable UserInfo holding only the nickname and avatar from the space answer.
     */
    private static final class Info implements UserInfo {
        private final String name;
        private final String avatar;

        Info(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
