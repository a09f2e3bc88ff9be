package app.main.core.util.state;

/**
 * Taps on a page's state views (net error, error, empty, special). Screens implement the
 * onCallback hooks: L net error, I error, E empty, J special.
 */
public interface ActivityCallbacks {
    default void onCallbackL() {
    }

    default void onCallbackI() {
    }

    default void onCallbackE() {
    }

    default void onCallbackJ() {
    }

    default void onNetErrorClick() {
        onCallbackL();
    }

    default void onErrorClick() {
        onCallbackI();
    }

    default void onEmptyClick() {
        onCallbackE();
    }

    default void onSpecialClick() {
        onCallbackJ();
    }
}
