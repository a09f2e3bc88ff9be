/*
 * Commits a new user's profile in two chained requests, where the second starts only after the
 * first succeeds. The second request runs only when an invite code is given. Success is published
 * as an empty string in commitSuccess. A failure publishes the server's message, or a
 * network-failure text, in commitError, and the chain stops there.
 */
package com.beltetix.quyouchat.profile.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/**
 * Sends a new user's profile (nickname, sex, birthday), then binds the invite code if one is given.
 * The outcome arrives as the server's message in commitSuccess or commitError.
 */
public class PerfectDataViewModel extends ViewModel {
    /**
     * Both hold only the last outcome. The value is set via setValue, which LiveData requires on
     * the main thread.
     */
    private final MutableLiveData<String> commitSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> commitError = new MutableLiveData<>();

    public LiveData<String> getCommitSuccess() {
        return commitSuccess;
    }

    public LiveData<String> getCommitError() {
        return commitError;
    }

    /**
     * The sex is sent as its integer text, for example 1 becomes "1".
     */
    public void commitUserInfo(String nickname, int sex, String birthday, String inviteCode) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("nickname", nickname);
        params.put("sex", String.valueOf(sex));
        params.put("birthday", birthday);
        // Runs only after the server returns result 1 for the profile request.
        post("/account/perfect_info", params, () -> {
            // The sex is stored locally only once the server has accepted it.
            AppConfig.getInstance().setSex(sex);
            if (TextUtils.isEmpty(inviteCode)) {
                // A null or empty invite code ends here, so observers see success without a second
                // request.
                commitSuccess.setValue("");
                return;
            }
            HashMap<String, String> invite = CommonUtils.getBaseParams();
            invite.put("invite_code", inviteCode);
            // If binding the invite code fails, commitError gets its message even though the
            // profile was already saved.
            post("/invite/regByInviteCode", invite, () -> commitSuccess.setValue(""));
        });
    }

    /**
     * Shared request step: the callback runs then only on result 1 and otherwise reports to
     * commitError.
     */
    private void post(String path, HashMap<String, String> params, Runnable then) {
        HttpClient.post(ApiUrls.getUrl(path), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                // A transport failure gives a fixed network-failure string rather than the
                // exception's text.
                commitError.setValue(CommonUtils.getResString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    then.run();
                } else {
                    commitError.setValue(response.getMsg());
                }
            }
        });
    }
}
