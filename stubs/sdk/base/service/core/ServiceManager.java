// Stand-in for the in-house SDK's service manager (sdk.base.service.core): its launcher starts the SDK's background services.
package sdk.base.service.core;

import android.content.Context;

/** The SDK's push and statistics services are not rebuilt, so the launcher has nothing to start. */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Launcher launcher = new Launcher();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public static final class Launcher {
        public void start(Context context) {
        }
    }
}
