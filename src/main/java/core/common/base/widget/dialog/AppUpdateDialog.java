/*
 * Builds the update dialog from an AppUpdateModel: the update message, and a button that opens the
 * download address through RouterUtils. An optional update also gets a later button and can be
 * cancelled.
 */
package core.common.base.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.AppUpdateModel;
import com.meldatra.flower.utils.RouterUtils;

/**
 * A new version of the app: its notes and the download; a forced update cannot be put off.
 */
public class AppUpdateDialog extends AlertDialog {
    private AppUpdateDialog(Context context) {
        super(context);
    }

    public static AppUpdateDialog create(Context context, AppUpdateModel model) {
        AppUpdateDialog dialog = new AppUpdateDialog(context);
        dialog.setTitle(R.string.app_update_title);
        dialog.setMessage(model.getUpdateMsg());
        // A forced update turns off cancelling by the back key or a touch outside.
        dialog.setCancelable(!model.isForce());
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.app_update_now),
                (d, which) -> RouterUtils.openWeb(context, model.getDownloadUrl()));
        if (!model.isForce()) {
            dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.app_update_later), (d, which) -> d.dismiss());
        }
        // AlertDialog dismisses itself after a button's handler runs. Replacing the positive
        // button's click listener once the dialog is shown keeps a forced dialog open after the
        // download page opens.
        if (model.isForce()) {
            dialog.setOnShowListener(d -> dialog.getButton(BUTTON_POSITIVE).setOnClickListener(
                    v -> RouterUtils.openWeb(context, model.getDownloadUrl())));
        }
        return dialog;
    }
}
