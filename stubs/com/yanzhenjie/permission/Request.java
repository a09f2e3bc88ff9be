// Stand-in for AndPermission's request (com.yanzhenjie.permission.Request).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Nothing is asked of the system: the request succeeds when the context already holds the permissions and fails
 * otherwise, after the rationale listener (if any) has explained a permission the user refused before.
 */
public class Request {
    private final Context context;
    private int requestCode;
    private String[] permissions = {};
    private PermissionListener listener;
    private RationaleListener rationaleListener;

    Request(Context context) {
        this.context = context;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public Request rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public void start() {
        List<String> denied = AndPermission.denied(context, permissions);
        if (!denied.isEmpty() && rationaleListener != null && context instanceof Activity
                && denied.stream().anyMatch(((Activity) context)::shouldShowRequestPermissionRationale)) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
                    // Where AndPermission would go on to show the system prompt, resume only
                    // checks the permissions again, so it succeeds only if they were granted
                    // meanwhile.
                    report();
                }

                @Override
                public void cancel() {
                    listener.onFailed(requestCode, AndPermission.denied(context, permissions));
                }
            });
            return;
        }
        report();
    }

    private void report() {
        List<String> denied = AndPermission.denied(context, permissions);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
