/*
 * Builds an alert dialog with a numeric input and the time left; confirming sends the trimmed code
 * to the bind endpoint and toasts either the bound message or the server's error. The request is
 * not tied to the dialog, so its answer is still toasted after the dialog has closed.
 */
package common.app.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.meldatra.flower.R;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Binds the code of the user who invited the signed-in user, while the binding window (the
 * given seconds) is open.
 */
public class InviteCodeDialog extends AlertDialog {
    private InviteCodeDialog(Context context) {
        super(context);
    }

    public static InviteCodeDialog create(Context context, long countDownSeconds) {
        InviteCodeDialog dialog = new InviteCodeDialog(context);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.invite_code_hint);
        dialog.setTitle(R.string.invite_code_title);
        // The seconds are shown as whole hours and leftover minutes: 5400 seconds gives 1 and 30,
        // and any leftover seconds are dropped.
        dialog.setMessage(context.getString(R.string.invite_code_time_left, countDownSeconds / 3600, countDownSeconds % 3600 / 60));
        dialog.setView(input);
        // AlertDialog buttons dismiss the dialog after their listener runs, so the input is read
        // before the dialog goes.
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) ->
                ApiTransformer.apply(HttpClient.getService().bindInviteCode(input.getText().toString().trim()))
                        .subscribe(new ApiObserver<HttpBaseModel<Object>>() {
                            @Override
                            public void onSuccess(HttpBaseModel<Object> result) {
                                ToastUtils.getInstance().show(R.string.invite_code_bound);
                            }

                            @Override
                            public void onError(ApiException e) {
                                ToastUtils.getInstance().show(e.getErrorMessage());
                            }
                        }));
        dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
        return dialog;
    }
}
