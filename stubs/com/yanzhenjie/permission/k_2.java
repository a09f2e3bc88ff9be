// Stand-in for AndPermission's request (obfuscated com.yanzhenjie.permission.k_2).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Nothing is asked of the system: the request succeeds when the context already holds the permissions and fails
 * otherwise, after the rationale listener (if any) has explained a permission the user refused before.
 */
public class k_2 {
    private final Context context;
    private int requestCode;
    private String[] permissions = {};
    private d_2 listener;
    private RationaleListener rationaleListener;

    k_2(Context context) {
        this.context = context;
    }

    public k_2 a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public k_2 d(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public k_2 f(d_2 listener) {
        this.listener = listener;
        return this;
    }

    public k_2 e(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public void start() {
        List<String> denied = a_2.denied(context, permissions);
        if (!denied.isEmpty() && rationaleListener != null && context instanceof Activity
                && denied.stream().anyMatch(((Activity) context)::shouldShowRequestPermissionRationale)) {
            rationaleListener.a(requestCode, new Rationale() {
                @Override
                public void resume() {
                    report();
                }

                @Override
                public void cancel() {
                    listener.onFailed(requestCode, a_2.denied(context, permissions));
                }
            });
            return;
        }
        report();
    }

    private void report() {
        List<String> denied = a_2.denied(context, permissions);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
