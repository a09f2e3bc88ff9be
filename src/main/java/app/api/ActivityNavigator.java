/*
 * Declares the contract for an object that ties together an AppCompatActivity and its Context. It
 * covers starting further activities by class, often with a Form and an int code, and string-keyed
 * preference reads and writes. It also covers UI feedback such as messages, dialogs and a loading
 * flag, and network fetches. Fetch methods return nothing and hand their result to a
 * RequestDataCallback typed with the matching protocol class.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;

public interface ActivityNavigator {

    AppCompatActivity getActivity();

    Context getContext();

    String getIntentAction(Intent targetIntent);

    <T> T readStoredValue(String intentName, boolean noPage);

    void putPreference(String isPayOrder, Object numberIntent);

    String getPreference(String channelPre);

    void startFormActivity(Class<? extends Activity> classType, Form userLoginFormState, int j);

    <T> T readIntentExtra(Intent intent);

    void reset();

    void fetchLocation(RequestDataCallback<Location> locationRequestDataCallback);

    void startActivityForForm(Class<? extends Activity> aClass, Form bindEmailForm, boolean b, int RESULT_FORM);

    void finishNavigation();

    void showMessage(String loginSuccess);

    void setFlags(boolean disableSafePin, boolean hidStatus);

    String getStringValue(String x);

    String getBooleanPreference(String unreadMessageStr, boolean x);

    void startActivityForResult(Class<? extends Activity> classType, int REQUEST_FILE_CHOOSE);

    void fetchGeneralResult(RequestDataCallback<GeneralResultP> result);

    void startActivityWithCode(Class<? extends Activity> aClass, String payTypeFinanceDetailsId, int RESULT_BUY);

    /**
     * Deprecated; fetchByKey and fetchWithParams report through the same GeneralResultP callback
     * type.
     */
    @Deprecated
    void fetchWithCode(String id, int pageSize, RequestDataCallback<GeneralResultP> result);

    void  startActivityWithExtra(Class<? extends Activity> checkArea, String mobile);

    void openForm(Intent starter, Form userLoginFormState);

    void setLoading(boolean b);

    void  startActivityWithForm(Activity aClass, Class<? extends Activity> messageContentStr1, Form messageContentStr, boolean b, int RESULT_SEND_MESSAGE);

    /**
     * The only member that receives an AppConfig, taken together with the Context and RuntimeData
     * in one call; getAppConfig is the only one that returns one.
     */
    void initConfig(Context context, AppConfig appConfig, RuntimeData runtimeData);

    void fetchByKey(String offset, RequestDataCallback<GeneralResultP> result);

    void fetchWithParams(String userId, String userId1, String version, int RES, RequestDataCallback<GeneralResultP> requestDataCallback);

    void finishActivity(Activity loginSuccess);

    void showDialog(Context activity, int state, String info);

    void fetchProtocolUrls(RequestDataCallback<ProtocolUrlListP> requestDataCallback);

    AppConfig getAppConfig();

    /**
     * Links this contract to AppView, whose own getNavigator returns a ProtocolUrlApi.
     */
    AppView getView();
}
