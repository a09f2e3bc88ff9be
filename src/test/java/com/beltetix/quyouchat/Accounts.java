package com.beltetix.quyouchat;

import android.app.Activity;

import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Registers and signs in users through the app's own account code, against the backend stand-in. */
public final class Accounts {
    private Accounts() {
    }

    /** Runs the main looper until the condition holds (HTTP answers come from another thread). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Asks for an SMS code, reads it from the stand-in's inbox and registers with it. */
    public static boolean register(Activity host, String phone, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code_type", "1");
        boolean[] sent = {false};
        HttpClient.post(ApiUrls.getUrl("/passport/phone_code"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                sent[0] = response.getResult() == 1;
            }
        });
        await(() -> sent[0]);
        Page page = new Page(host);
        AppConfig.getInstance().register(page, phone, password, smsCode(phone));
        await(() -> page.done || page.loadings == 2);
        return page.done;
    }

    /**
     * The code the stand-in texted. A backend started outside the Robolectric sandbox (the start
     * command's) has its classes, and so its inbox, in the system class loader.
     */
    private static String smsCode(String phone) {
        String code = QuyouchatRoutes.smsCode(phone);
        if (code != null) {
            return code;
        }
        try {
            return (String) ClassLoader.getSystemClassLoader().loadClass(QuyouchatRoutes.class.getName())
                    .getMethod("smsCode", String.class).invoke(null, phone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in with phone and password; false when the server refused. */
    public static boolean login(Activity host, String phone, String password) {
        Page page = new Page(host);
        AppConfig.getInstance().login(page, phone, password, "+86");
        await(() -> page.done || page.loadings == 2);
        return page.done;
    }

    /** The sign-in screen's part: counts progress shows and hides, notes when it would close. */
    private static final class Page implements AppConfig.LoadingView {
        private final Activity host;
        boolean done;
        int loadings;

        Page(Activity host) {
            this.host = host;
        }

        @Override
        public void showLoading() {
            loadings++;
        }

        @Override
        public void hideLoading() {
            loadings++;
        }

        @Override
        public void finishPage() {
            done = true;
        }

        @Override
        public Activity getActivity() {
            return host;
        }
    }
}
