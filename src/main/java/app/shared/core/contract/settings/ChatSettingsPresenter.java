/*
 * Loads the call prices and chat switches into the view and saves one change at a time. Each
 * request is added as a disposable, and the callbacks check the view because it may detach before
 * the answer arrives.
 */
package app.shared.core.contract.settings;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.ChatSettingModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.request.ChatSettingReq;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMineApi;

/** Loads the user's call prices and chat switches, and saves one change at a time. */
public class ChatSettingsPresenter extends BasePresenter<ChatSettingsView> {

    public void loadSettings() {
        // The view must be attached when this is called, since it is used before any null check.
        view.showLoading();
        addDisposable(ApiTransformer.apply(FlowerMineApi.getChatSettings()).subscribeWith(new ApiObserver<HttpBaseModel<ChatSettingModel>>() {
            @Override
            public void onSuccess(HttpBaseModel<ChatSettingModel> result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (result.getData() == null) {
                    view.onDataEmpty();
                } else {
                    view.showSettings(result.getData());
                }
                // Runs after both branches so the screen can end its refresh.
                view.onRequestEnd();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
                if (view != null) {
                    view.hideLoading();
                    view.onRequestEnd();
                }
            }
        }));
    }

    public void saveSettings(ChatSettingReq req) {
        // No success handler is given here, so only failures reach the view.
        addDisposable(ApiTransformer.apply(FlowerMineApi.saveChatSettings(req)).subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
                if (view == null) {
                    return;
                }
                // A request with viewLocation set is the show-address change, so only that switch
                // is rolled back. Any other failed save reloads the settings from the server.
                if (req.viewLocation != null) {
                    view.resetShowAddress();
                } else {
                    view.onReloadRequested();
                }
            }
        }));
    }
}
