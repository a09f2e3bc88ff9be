package app.common.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter: it loads for its view while attached; detaching drops the view and cancels the
 * requests still running.
 */
public abstract class BasePresenter<V extends MvpView> {
    private final CompositeDisposable requests = new CompositeDisposable();
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        requests.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Keeps a request so that detaching cancels it. */
    protected void addDisposable(Disposable request) {
        requests.add(request);
    }
}
