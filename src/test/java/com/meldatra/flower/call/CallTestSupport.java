package com.meldatra.flower.call;

import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.util.AccountManager;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.FlowerRoutes;
import backend.FlowerTestUsers;
import lib.app.core.http.HttpClient;

/** Starts the backend once and signs users in through the app's own API. */
final class CallTestSupport {
    private static BackendServer backend;
    private static int nextPhone = 0;

    private CallTestSupport() {
    }

    static void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("backend.url", backend.url());
        System.setProperty("push.address", backend.pushAddress());
    }

    /** Signs a new user in (a man) and loads the account and settings; gender 2 makes her a woman. */
    static String signIn(int gender, boolean certified) throws InterruptedException {
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + nextPhone++) % 100_000_000);
        HttpClient.getService().sendSmsCode(phone).blockingFirst();
        UserAccount account = HttpClient.getService().loginByPhone(phone, FlowerRoutes.lastSmsCode(phone)).blockingFirst().getData();
        FlowerTestUsers.setGender(account.userId, gender);
        FlowerTestUsers.setCertified(account.userId, certified);
        account.gender = gender;
        AccountManager.login(account);
        AccountManager.refreshUserSetting();
        await(() -> AccountManager.getUserSettingInfo() != null
                && (AccountManager.getUserSettingInfo().getLiveCertificationStatus() == 1) == certified);
        return account.userId;
    }

    /** Lets the main looper and the backend run until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        Flower.await(done);
    }
}
