package app.common.base.mvp;

/**
 * A screen driven by a presenter.
 */
public interface MvpView {
    /** A loading cover over the screen while the presenter works. */
    default void showCoverLoading() {
    }

    default void hideCoverLoading() {
    }
}
