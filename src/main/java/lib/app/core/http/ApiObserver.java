package lib.app.core.http;

import com.meldatra.flower.http.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observes one request: the answer goes to onResult/onSuccess, any failure to onError/onFailure as
 * an ApiException. Callers override the pair they use.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T result) {
        onResult(result);
    }

    public void onResult(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.of(e));
    }

    public void onError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
    }

    @Override
    public void onComplete() {
    }
}
