/*
 * Builds a new JsonTracker on every call; getTracker never reuses an instance.
 */
package tracking.json;

public class TrackerFactory {

    public static Tracker getTracker() {
        return createTracker();
    }

    public static Tracker createTracker() {
        return new JsonTracker();
    }
}
