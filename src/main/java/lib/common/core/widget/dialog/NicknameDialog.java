/*
 * Shows a one-line text box filled with the current nickname and, on the positive button, checks
 * the trimmed text against the sensitive-word filter before sending it to the profile update API.
 * Only a successful answer reaches the listener, and it gets the nickname the server returned, not
 * the typed text. Success also posts a local user-info event on the bus, and that happens before
 * the listener runs. A failed request shows the error message as a toast, and nothing else
 * happens.
 */
package lib.common.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.meldatra.flower.R;
import com.meldatra.flower.filter.SensitiveWordFilter;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMineApi;

/** Edits the nickname: saves it with the backend, then tells the listener the saved name. */
public class NicknameDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm(String nickname);
    }

    /**
     * Public, so callers can reach the box, for example to adjust its input type or selection
     * before showing.
     */
    public final EditText input;
    /**
     * May stay null; the success path checks for that and still posts the bus event.
     */
    private OnConfirmListener listener;

    public static NicknameDialog create(Context context, String nickname) {
        return new NicknameDialog(context, nickname);
    }

    private NicknameDialog(Context context, String nickname) {
        super(context);
        setTitle(R.string.modify_nickname);
        input = new EditText(context);
        input.setSingleLine();
        input.setText(nickname);
        setView(input);
        // The positive button does not dismiss the dialog itself; AlertDialog closes it after the
        // click, so the request's answer arrives after the dialog is gone.
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), (d, which) -> save());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void save() {
        // Trimmed once, so the filter check and the request both use the same text: "  Amy " is
        // checked and sent as "Amy".
        String nickname = input.getText().toString().trim();
        // A filtered word stops here with a toast: no request is sent and the listener is not
        // called.
        if (SensitiveWordFilter.containsSensitiveWord(nickname)) {
            ToastUtils.getInstance().show(R.string.nickname_sensitive);
            return;
        }
        ModifyUserDetailInfoRequest request = new ModifyUserDetailInfoRequest();
        request.setNickname(nickname);
        // The API call goes through the shared transformer and then into an ApiObserver, which
        // splits the outcome into onSuccess and onError.
        ApiTransformer.apply(FlowerMineApi.modifyDetail(request)).subscribe(new ApiObserver<HttpBaseModel<TargetUserDetailInfo>>() {
            @Override
            public void onSuccess(HttpBaseModel<TargetUserDetailInfo> result) {
                RxBus.getInstance().post(new LocalUserInfoUpdatedEvent());
                if (listener != null) {
                    // The name passed on is read from the returned user's base info, so any change
                    // the server made to it is what the caller sees.
                    listener.onConfirm(result.getData().getUserBaseInfoVo().getNickname());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        });
    }
}
