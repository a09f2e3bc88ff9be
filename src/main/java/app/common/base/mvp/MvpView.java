package app.common.base.mvp;

/**
 * A screen driven by a presenter.
 */
public interface MvpView {
}
