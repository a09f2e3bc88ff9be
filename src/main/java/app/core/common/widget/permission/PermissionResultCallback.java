package app.core.common.widget.permission;

import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.im.VoiceToastView;

/**
 * The microphone permission asked for by the voice message overlay: once granted, the user holds
 * the button again to record.
 */
public class PermissionResultCallback implements PermissionCallback {
    private final VoiceToastView view;

    public PermissionResultCallback(VoiceToastView view) {
        this.view = view;
    }

    @Override
    public void onGranted() {
        view.setVisibility(android.view.View.GONE);
        ToastUtils.getInstance().show("请重新按住说话");
    }

    @Override
    public void onDenied() {
        ToastUtils.getInstance().show("请授予录音权限后重试");
    }
}
