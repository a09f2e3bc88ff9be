/*
 * Redeclares MvpView's cover-loading defaults as abstract, so each report screen must implement
 * them.
 */
package app.common.core.presenter.report;

import app.common.base.mvp.MvpView;

/**
 * The report screen.
 */
public interface ReportView extends MvpView {
    void showCoverLoading();

    void hideCoverLoading();

    void postReportSucceed();

    void postReportFailed();
}
