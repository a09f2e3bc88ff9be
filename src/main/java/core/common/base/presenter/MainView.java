package core.common.base.presenter;

import com.meldatra.flower.http.model.AppUpdateModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;

import app.common.base.mvp.MvpView;

/**
 * The main screen. Its start runs in steps (update, sign-in, female tasks); a step that shows
 * no dialog moves on through onStartupReady / onStartupDismissed / onStartupResumed.
 */
public interface MainView extends MvpView {
    void showAppUpdate(AppUpdateModel model);

    void showDailyTaskSign(SignDailyTaskModel model);

    void showFemaleTasks(FemaleTasks femaleTasks);

    void showPreferential(PreferentialModel preferentialModel);

    /** No update to show. */
    void onStartupReady();

    /** The sign-in step showed no dialog. */
    void onStartupDismissed();

    /** The female-task step showed no dialog. */
    void onStartupResumed();
}
