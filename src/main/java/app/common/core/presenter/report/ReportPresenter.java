/*
 * Posts a report request and tells the attached view how it ended; the request is kept with
 * addDisposable, so detaching cancels it.
 */
package app.common.core.presenter.report;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.request.ReportReq;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;

/**
 * Sends a report to the backend.
 */
public class ReportPresenter extends BasePresenter<ReportView> {

    /**
     * Both outcomes hide the cover loading, which this method never shows itself.
     */
    public void postReport(ReportReq report) {
        addDisposable(ApiTransformer.apply(FlowerCallApi.report(report)).subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onSuccess(HttpBaseModel<Object> result) {
                if (view != null) {
                    view.hideCoverLoading();
                    view.postReportSucceed();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                if (view != null) {
                    view.hideCoverLoading();
                    // On failure the server's error message is shown before the view hears of it;
                    // nothing is shown once the view has detached.
                    ToastUtils.getInstance().show(e.getErrorMessage());
                    view.postReportFailed();
                }
            }
        }));
    }
}
