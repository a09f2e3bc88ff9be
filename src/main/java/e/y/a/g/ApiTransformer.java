package e.y.a.g;

import android.os.Handler;
import android.os.Looper;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and answers on the main thread; an envelope whose code is not
 * success arrives as an ApiException with the backend's code and message.
 */
public final class ApiTransformer {
    /** Runs tasks on the main looper. */
    public static final Scheduler MAIN = Schedulers.from(task -> new Handler(Looper.getMainLooper()).post(task));

    private ApiTransformer() {
    }

    public static <T> Observable<HttpBaseModel<T>> apply(Observable<HttpBaseModel<T>> request) {
        return request.subscribeOn(Schedulers.io())
                .map(ApiTransformer::check)
                .observeOn(MAIN);
    }

    public static <T> Observable<HttpBaseModel<T>> applySchedulers(Observable<HttpBaseModel<T>> request) {
        return apply(request);
    }

    public static <T> Observable<HttpBaseModel<T>> transform(Observable<HttpBaseModel<T>> request) {
        return apply(request);
    }

    public static <T> Observable<HttpBaseModel<T>> transformer(Observable<HttpBaseModel<T>> request) {
        return apply(request);
    }

    public static <T> Observable<HttpBaseModel<T>> wrap(Observable<HttpBaseModel<T>> request) {
        return apply(request);
    }

    private static <T> HttpBaseModel<T> check(HttpBaseModel<T> model) {
        if (!model.isSuccess()) {
            throw new ApiException(model.code, model.msg);
        }
        return model;
    }
}
