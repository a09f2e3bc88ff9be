package base.common.app.callback;

/**
 * A view's window became visible or hidden.
 */
public interface OnWindowVisibleListener {
    void onVisibleChanged(boolean visible);

    default void onWindowVisible(boolean visible) {
        onVisibleChanged(visible);
    }
}
