package lib.app.core.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.main.core.util.state.ActivityCallbacks;
import butterknife.Unbinder;
import com.meldatra.flower.util.CommonUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import lib.app.core.dialog.LoadingDialog;

/**
 * The base of the app's fragments: view bindings dropped with the view, requests and event
 * subscriptions ended with the fragment, one loading dialog, taps on the state views.
 */
public abstract class BaseFragment extends Fragment implements ActivityCallbacks {
    public Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LoadingDialog loading;

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public LoadingDialog getLoadingDialog(Activity activity) {
        if (loading == null) {
            loading = new LoadingDialog(activity);
        }
        return loading;
    }

    public LoadingDialog loadingDialog(Activity activity) {
        return getLoadingDialog(activity);
    }

    public LoadingDialog getProgressDialog(Activity activity) {
        return getLoadingDialog(activity);
    }

    public void trackEvent(String page, String action) {
        CommonUtils.trackEvent(page, action);
    }

    public void reportEvent(String page, String action) {
        trackEvent(page, action);
    }

    /** The net-error view was tapped. */
    public void onRetryLoad() {
        onReloadClick();
    }

    public void onReloadClick() {
        onRetry();
    }

    public void onRetry() {
        onPageRetry();
    }

    /** The error view was tapped. */
    public void onRetryClick() {
        onPageRetry();
    }

    /** The page failed to load and the user asks for it again. */
    public void onPageRetry() {
    }

    /** The empty view was tapped. */
    public void onEmptyRetry() {
    }

    @Override
    public void onNetErrorClick() {
        onRetryLoad();
    }

    @Override
    public void onErrorClick() {
        onRetryClick();
    }

    @Override
    public void onEmptyClick() {
        onEmptyRetry();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
