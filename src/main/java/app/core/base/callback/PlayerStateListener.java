package app.core.base.callback;

import android.view.View;

import com.aliyun.player.IPlayer;
import com.meldatra.flower.widget.DynamicVideoFrame;

/**
 * Keeps a video frame's player state; once the preview plays, its cover and play icon go.
 */
public class PlayerStateListener implements IPlayer.OnStateChangedListener {
    private final DynamicVideoFrame frame;

    public PlayerStateListener(DynamicVideoFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onStateChanged(int newState) {
        if (DynamicVideoFrame.setPlayState(frame, newState) == IPlayer.started) {
            DynamicVideoFrame.getCoverView(frame).setVisibility(View.GONE);
            DynamicVideoFrame.getPlayIconView(frame).setVisibility(View.GONE);
        }
    }
}
