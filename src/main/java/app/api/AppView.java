/*
 * Declares the view-side contract used by the app layer. It holds permission, login, network and
 * phone checks that answer at once, and UI feedback such as toasts, loading, dialogs and
 * notifications. Its requests finish later and report through a RequestDataCallback typed with the
 * returned protocol class. Auth, actions and third-party login report through a ResultListener
 * instead.
 */
package app.api;

import android.app.Notification;

import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;

import listener.ResultListener;

public interface AppView {

    /**
     * The boolean checks here and in isLoggedIn, isNetworkAvailable and isValidPhone return their
     * answer directly, with no callback.
     */
    boolean hasPermission(String msgType);

    void clearCache();

    void startAuth(String version, ResultListener resultListener);

    void performAction(String action, ResultListener resultListener);

    void getProtocolUrls(RequestDataCallback<ProtocolUrlListP> protocolUrlListP);

    void getLocation(RequestDataCallback<Location> locationRequestDataCallback);

    void getGeneralResult(RequestDataCallback<GeneralResultP> result);

    void shareContent(ShareB friendCircleData);

    /**
     * The UpdateP result arrives through the callback; the boolean is the only other input.
     */
    void checkUpdate(boolean showLoading, RequestDataCallback<UpdateP> requestDataCallback);

    boolean isLoggedIn();

    ProtocolUrlApi getNavigator();

    void notifyError(String message);

    void dismissDialog();

    void getClientThemes(RequestDataCallback<ClientThemesP> result);

    void saveCredentials(String externalIdList, String birthdayCountList);

    boolean isNetworkAvailable();

    void getUserPayments(String paymentMethodBinding, RequestDataCallback<PaymentsP> result);

    void showToast(String message);

    void showLoading();

    void saveSettings(boolean baseEvent, String t, String originEvent, String userId);

    void openUrl(String item);

    void setFlag(String status, boolean sex);

    void loginWithThird(ThirdLogin thirdLoginResult, String path, ResultListener resultListener);

    void showNotification(Notification notification);

    void resetState();

    void logEvent(String tEBindPaymentsPAG);

    boolean isValidPhone(String phoneValue);

    void releaseResources();

    /**
     * Unlike the other callbacks in this contract, this one is typed Boolean rather than a
     * protocol class.
     */
    void setOnline(boolean idList, RequestDataCallback<Boolean> songInfoRequestDataCallback);

    void saveToken(String baseEvent);

    void submitRequest(String musicPlayUtilMediaPlayer, String baseEvent, String returnProductList, String musicPlayUtilMediaPlayer2, RequestDataCallback<GeneralResultP> result);

    void refreshUi();

    void setStatus(int im, String errMsg);

    void finishActivity();

    void closeDialog();

}
