package lib.app.core.ui.videochat;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.logic.videochat.CallPresenter;

/**
 * The voice call screen.
 */
public interface AudioChatView extends CallPresenter.CallView {
    void onTargetUserDetail(TargetUserDetailInfo targetUserDetailInfo);

    /** The call could not be placed. */
    void onError(ApiException t);

    /** Asked once the screen is up: the call starts when the permissions are granted. */
    void onRequestPermissions();
}
