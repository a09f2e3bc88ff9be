/*
 * Plays the video at the "video_path" extra in a loop with an AliPlayer drawing into a
 * SurfaceView. The view is sized from the dimensions of the image at "cover_path". A listener
 * keeps the player's last state in playState, which onPause and onResume read to decide whether to
 * pause or restart. onDestroy releases the player.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;

import com.meldatra.flower.helper.BitmapUtils;
import common.lib.core.util.SurfaceCallback;

import me.jessyan.autosize.utils.ScreenUtils;

public class SimpleVideoPlayActivity extends BaseActivity {
    @BindView(R.id.sv_surface)
    public SurfaceView svSurface;

    public AliPlayer player;
    // last state code reported by the player's OnStateChangedListener
    public int playState = -10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_video_player;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.transparent);
        mActionBar.setLeftIcon(R.mipmap.back_white);
    }

    @Override
    public void initViews() {
        String uri = getIntent().getStringExtra("video_path");
        String coverPath = getIntent().getStringExtra("cover_path");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) svSurface.getLayoutParams();
        String wByh = BitmapUtils.getImageSize(coverPath);
        // getImageSize is expected to return "width,height"; the two parts are parsed as integers.
        String[] wh = wByh.split(",");
        int videoWidth = Integer.valueOf(wh[0]);
        int videoHeight = Integer.valueOf(wh[1]);
        int[] sizes = ScreenUtils.getScreenSize(getActivity());
        int screenWidth = sizes[0];
        int screenHeight = sizes[1];
        // Square or landscape video fills the screen width, otherwise the screen height. For
        // example, a 1920×1080 cover on a 1080-wide screen gives 1080 × (1080/1920 × 1080) =
        // 1080×607.
        if (videoWidth >= videoHeight) {
            lp.width = screenWidth;
            // The 1.0f makes the division floating point; in integers 1080/1920 would be 0 and the
            // height would collapse.
            lp.height = (int) (1.0f * screenWidth / videoWidth * videoHeight);
        } else {
            lp.height = screenHeight;
            lp.width = (int) (1.0f * screenHeight / videoHeight * videoWidth);
        }
        svSurface.setLayoutParams(lp);
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // The display can only be attached once the surface exists, so it is set from the callback
        // and not directly.
        svSurface.getHolder().addCallback(new SurfaceCallback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(uri);
        player.setDataSource(source);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                playState = state;
            }
        });
        player.setLoop(true);
        // The prepared listener is registered before prepare, so playback starts as soon as
        // preparation completes.
        player.setOnPreparedListener(player::start);
        player.prepare();
    }

    @Override
    public void onDestroy() {
        // Release failures are only logged, so super.onDestroy still runs.
        if (player != null) {
            try {
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the last reported state is 3; the initial -10 or any other state leaves
        // the player alone.
        if (playState == 3) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only for states 4 or 2, so returning to a page whose player is in any other
        // state does nothing.
        if (playState == 4 || playState == 2) {
            player.start();
        }
    }
}
