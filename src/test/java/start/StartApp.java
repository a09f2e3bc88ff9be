/*
 * Runs StartProbe once through JUnitCore, against a backend on the port from backend.port (18080
 * by default). The backend's URL, its push address and the app name are set as system properties
 * before the run, so StartProbe can read them. Failure traces are printed, the backend is stopped,
 * and the exit status is 0 on success and 1 otherwise.
 */
package start;

import backend.BackendServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Starts the backend stand-in, then the app named by the first argument under Robolectric (StartProbe). */
public final class StartApp {
    public static void main(String[] args) throws Exception {
        String app = args.length > 0 ? args[0] : "quyouchat";
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 18080));
        System.setProperty("backend.url", backend.url());
        System.setProperty("push.address", backend.pushAddress());
        System.setProperty("start.app", app);
        System.out.println("backend stand-in on " + backend.url());
        Result result = JUnitCore.runClasses(StartProbe.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
