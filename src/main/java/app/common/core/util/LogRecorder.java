/*
 * Queues page and action nodes in memory and sends them in one request when uploadNodes is called
 * with a logged-in user. Every read and write of the list and the uploading flag holds this
 * object's lock, including those in the network callbacks. Only one upload runs at a time, and a
 * failed one keeps its nodes for the next call.
 */
package app.common.core.util;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.Nodes;
import com.meldatra.flower.http.request.EventReportReq;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the user's path through the app (page → action nodes) and uploads it to the backend's
 * event log; uploaded nodes are dropped.
 */
public final class LogRecorder {
    public static final LogRecorder INSTANCE = new LogRecorder();

    private final List<Nodes> nodes = new ArrayList<>();

    private boolean uploading;

    private LogRecorder() {
    }

    public synchronized void addNode(Nodes node) {
        nodes.add(node);
    }

    public synchronized void uploadNodes() {
        // Nothing is sent while an upload is running, when the queue is empty, or when no user is
        // logged in; the nodes stay queued.
        if (uploading || nodes.isEmpty() || !AccountManager.isLoggedIn()) {
            return;
        }
        // A copy, so nodes added during the upload are not removed on success: with 3 queued and 2
        // added meanwhile, the 2 stay for the next call.
        List<Nodes> batch = new ArrayList<>(nodes);
        uploading = true;
        int uid;
        try {
            // A user id that is not a number is reported as 0.
            uid = Integer.parseInt(AccountManager.getUserId());
        } catch (NumberFormatException e) {
            uid = 0;
        }
        App app = App.getInstance();
        String version;
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        EventReportReq req = new EventReportReq(app.getString(R.string.app_name), "official", version,
                app.getPackageName(), uid, batch);
        ApiTransformer.apply(HttpClient.getService().uploadLog(req))
                .subscribe(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        synchronized (LogRecorder.this) {
                            nodes.removeAll(batch);
                            uploading = false;
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        synchronized (LogRecorder.this) {
                            uploading = false;
                        }
                        LogUtils.e("LogRecorder", "upload failed: " + e.getMessage());
                    }
                });
    }
}
