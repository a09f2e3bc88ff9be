package e.y.a.n;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.NewUserAfterVideoNoticeView;

import lib.app.core.http.ApiObserver;

/**
 * The answer to the new-user reward the notice's red pack asked for: the account is reloaded with
 * it, or the notice closes with the failure told.
 */
public class NoticeSubscriber extends ApiObserver<HttpBaseModel<Object>> {
    private final NewUserAfterVideoNoticeView notice;

    public NoticeSubscriber(NewUserAfterVideoNoticeView notice) {
        this.notice = notice;
    }

    @Override
    public void onSuccess(HttpBaseModel<Object> result) {
        AccountManager.refreshUserAccount();
    }

    @Override
    public void onError(ApiException e) {
        ToastUtils.getInstance().showToast(e.getErrorMessage());
        notice.setVisibility(android.view.View.GONE);
    }
}
