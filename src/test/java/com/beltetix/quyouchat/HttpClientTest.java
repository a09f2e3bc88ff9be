/*
 * Exercises HttpClient against a local BackendServer and records every callback into one list, so
 * the tests can assert both which callbacks ran and their order. Each request is expected to add
 * exactly two entries, its result and then finish, and each test waits with Accounts.await for
 * those two before it checks them or sends the next request.
 */
package com.beltetix.quyouchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import backend.BackendServer;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Failed requests reach onFailure, then onFinish, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Shared by every recorder; each test instance starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();

    private HttpCallback<HttpBaseResponse> recorder() {
        return new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                calls.add("success " + response.getResult());
            }

            @Override
            public void onFailure(Throwable error) {
                // Failures must arrive on the main looper, which Accounts.await drives.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                calls.add("failure");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
    }

    @Test
    public void unknownPathFailsWhileARouteEndingInSlashServesThePathsUnderIt() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Two paths that no route serves, then one under a route ending in a slash.
        for (String path : new String[]{"/nope", "/no/such/path", "/social/mission/any"}) {
            // Counted before each request, so the wait looks only for this request's two entries.
            int before = calls.size();
            HttpClient.request(ApiUrls.getUrl(path), recorder());
            assertTrue(Accounts.await(() -> calls.size() == before + 2));
        }
        backend.stop();
        // the mission page, under /social/mission/, asks for a sign-in
        assertEquals(List.of("failure", "finish", "failure", "finish", "success 0", "finish"), calls);
    }

    @Test
    public void unreachableServerFails() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Stopped before the request, so the request cannot connect.
        backend.stop();
        HttpClient.post(ApiUrls.getUrl("/cfg/initCfg"), recorder());
        assertTrue(Accounts.await(() -> calls.size() == 2));
        assertEquals(List.of("failure", "finish"), calls);
    }
}
