package lib.app.core.session;

import com.meldatra.flower.http.model.Nodes;

import app.common.core.util.LogRecorder;

/**
 * Records in the app's event log when the user enters a call.
 */
public final class AppSessionTracker {
    private static final AppSessionTracker INSTANCE = new AppSessionTracker();

    private AppSessionTracker() {
    }

    public static AppSessionTracker getInstance() {
        return INSTANCE;
    }

    public void onEnter() {
        LogRecorder.INSTANCE.addNode(new Nodes(System.currentTimeMillis(), "语音通话", "进入通话"));
    }
}
