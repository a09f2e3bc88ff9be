/*
 * Shows anchor card items as a long, repeating list of video and image pages. Positions map to
 * items by modulo, and view type 0 selects the video layout. Each video bind releases the previous
 * player, creates a new player, attaches it to the surface, fetches a play URL, and then calls
 * configurePlayer to set the source and prepare. The adapter keeps only the latest video holder,
 * player, cover and LookableHolder in fields, and startPlayback, pausePlayback and playIfVisible
 * act on those fields. Playback starts only while that holder reports it is visible and the cover
 * is at least 375dp tall.
 */
package com.meldatra.flower.ui.destiny;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.VideoStsUrlModel;
import com.meldatra.flower.widget.LookableHolder;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.HttpClient;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.ImageLoader;
import common.lib.core.util.SurfaceCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ItemAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

  public List<AnchorCardInfo.AnchorCardItem> items;

  /**
   * This is a weak reference, so the player can be garbage-collected; startPlayback and
   * playIfVisible then create a new one.
   */
  public WeakReference<AliPlayer> playerRef;
  /**
   * The list is static and shared by every adapter instance; onBindViewHolder swaps this adapter's
   * old reference for the new one.
   */
  public static List<WeakReference<AliPlayer>> players = new ArrayList<>();

  /**
   * These three fields belong to the most recently bound video item and are overwritten on every
   * video bind.
   */
  public ItemVideoHolder videoHolder;
  public LookableHolder lookableHolder;
  public View coverView;

  public ItemAdapter(Context context, AnchorCardInfo anchorCardInfo) {
    super(context);
    items = anchorCardInfo.getAnchorCardItemList();
  }

  public void setAnchorCardInfo(AnchorCardInfo anchorCardInfo) {
    items = anchorCardInfo.getAnchorCardItemList();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The items repeat so the list can be scrolled for a long way
    if (items.size() == 1) {
      // Any other size reports 1000 positions; with 3 items, positions 0, 1, 2, 3 show items 0, 1,
      // 2, 0.
      return 1;
    }
    return 1000;
  }

  @Override
  public int getItemViewType(int position) {
    // Position 7 with 3 items reads item 1; any type other than 0 gets the image layout.
    return items.get(position % items.size()).getType();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.item_anchor_card_video, parent, false);
      return new ItemVideoHolder(view);
    } else {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.item_anchor_card_img, parent, false);
      return new ItemImageHolder(view);
    }
  }

  @SuppressLint("CheckResult")
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

    final int i = position % items.size();
    if (holder instanceof ItemVideoHolder) {
      videoHolder = (ItemVideoHolder) holder;
      // The URL is cleared so a recycled holder does not keep the previous item's URL until the
      // new request answers.
      videoHolder.videoUrl = null;
      // The player from the previous video bind is stopped and released before the new one
      // replaces it, so the two never play together.
      if (playerRef != null && playerRef.get() != null) {
        playerRef.get().stop();
        playerRef.get().release();
      }
      players.remove(playerRef);
      playerRef = new WeakReference<>(AliPlayerFactory.createAliPlayer(context.getApplicationContext()));
      players.add(playerRef);
      final AliPlayer player = playerRef.get();
      // The callbacks capture this holder so they write into it even if a later bind reassigns
      // videoHolder.
      final ItemVideoHolder boundHolder = videoHolder;
      coverView = videoHolder.vCover;
      lookableHolder = videoHolder.lhHolder;
      attachSurface(videoHolder, player);
      ImageLoader.load(context, videoHolder.ivCover, items.get(i).getImg());
      // The loading bar stays until rendering starts (see configurePlayer) or the request fails.
      videoHolder.pbLoading.setVisibility(View.VISIBLE);
      // On error the message is logged and the loading bar is hidden; the cover image stays shown.
      ApiTransformer.apply(HttpClient.getApi().getVideoStsUrl(items.get(i).getVideo(), 1))
          .subscribe(new ApiObserver<HttpBaseModel<VideoStsUrlModel>>() {
            @Override
            public void onError(ApiException e) {
              LogUtils.log(e.getErrorMessage());
              boundHolder.pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onNext(HttpBaseModel<VideoStsUrlModel> baseModel) {
              // Writes into the holder that was bound when this request was made.
              boundHolder.videoUrl = baseModel.getData().getPlayUrl();
              // getItemViewType applies the same modulo, so play is true only when this position
              // is a video item.
              configurePlayerOf(ItemAdapter.this, boundHolder, player, getItemViewType(position) == 0);
            }
          });

      // Visibility changes start or pause the adapter's current player, which belongs to the
      // latest video bind.
      lookableHolder.setOnWindowVisible(visible -> {
        if (visible) {
          startPlayback();
        } else {
          pausePlayback();
        }
      });
    }
    if (holder instanceof ItemImageHolder) {
      ItemImageHolder imageHolder = (ItemImageHolder) holder;
      ImageLoader.load(context, imageHolder.ivImg, items.get(i).getImg());
    }
  }

  /**
   * These static accessors expose the last video holder and the private configurePlayer to outside
   * code.
   */
  public static ItemVideoHolder getVideoHolder(ItemAdapter itemAdapter) {
      return itemAdapter.videoHolder;
  }

  public static void configurePlayerOf(ItemAdapter itemAdapter, ItemVideoHolder videoHolder,
      AliPlayer player, boolean play) {
      itemAdapter.configurePlayer(videoHolder, player, play);
  }

  /**
   * Resumes the current player. If it has been collected, this builds a new one on the last bound
   * holder and prepares it with autoplay requested.
   */
  private void startPlayback() {
    if (playerRef != null && playerRef.get() != null) {
      playerRef.get().start();
    } else {
      playerRef = new WeakReference<>(AliPlayerFactory.createAliPlayer(context.getApplicationContext()));
      final AliPlayer player = playerRef.get();
      attachSurface(videoHolder, player);
      configurePlayer(videoHolder, player, true);
    }
  }

  /**
   * The earlier callback is removed first so the surface no longer hands its display to a replaced
   * player. The new callback sets the display when the surface is created.
   */
  private void attachSurface(ItemVideoHolder target, final AliPlayer player) {
    if (target.surfaceCallback != null) {
      target.svSurface.getHolder().removeCallback(target.surfaceCallback);
    }
    target.surfaceCallback = new SurfaceCallback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
      }
    };
    target.svSurface.getHolder().addCallback(target.surfaceCallback);
  }

  public void pausePlayback() {
    if (playerRef != null && playerRef.get() != null) {
      playerRef.get().pause();
    }
  }

  public void playIfVisible() {
    if (lookableHolder != null && lookableHolder.isWindowVisible()) {
      // Nothing happens until a video item has been bound.
      if (playerRef != null && coverView != null) {
        // Only play once the cover view is at least 375dp high
        if (coverView.getBottom() - coverView.getTop() < AutoSizeUtils.dp2px(context, 375)) {
          return;
        }
        if (playerRef.get() != null) {
          playerRef.get().start();
        } else {
          // The new reference replaces playerRef without being added to the static players list.
          playerRef = new WeakReference<>(AliPlayerFactory.createAliPlayer(context.getApplicationContext()));
          final AliPlayer player = playerRef.get();
          attachSurface(videoHolder, player);
          configurePlayer(videoHolder, player, true);
        }
      }
    }
  }

  /**
   * Sets holder.videoUrl as the source, loops at full volume, and prepares. Playback itself starts
   * in the prepared listener or through a later start call.
   */
  private void configurePlayer(ItemVideoHolder holder, AliPlayer player, boolean play) {
    final UrlSource urlSource = new UrlSource();
    urlSource.setUri(holder.videoUrl);
    player.setDataSource(urlSource);
    player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
    // The cover image and loading bar stay until the first frame renders, and then both are
    // hidden.
    player.setOnRenderingStartListener(() -> {
      holder.ivCover.setVisibility(View.GONE);
      holder.pbLoading.setVisibility(View.GONE);
    });
    player.setLoop(true);
    player.setVolume(1);
    // With autoplay set, the player starts only when visible and the cover is at least 375dp;
    // otherwise it waits for a later start.
    player.setOnPreparedListener(() -> {
      if (play) {
        if (lookableHolder.isWindowVisible()
            && coverView.getBottom() - coverView.getTop() >= AutoSizeUtils.dp2px(context, 375)) {
          player.start();
        }
      }
    });
    // The cache settings come from CommonUtils and must be set before prepare.
    player.setCacheConfig(CommonUtils.getCacheConfig());
    player.prepare();
  }

  /**
   * videoUrl is filled asynchronously once the URL request answers. surfaceCallback remembers the
   * callback on svSurface so attachSurface can remove it when the holder is bound again.
   */
  public static class ItemVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.lh_holder)
    public LookableHolder lhHolder;
    @BindView(R.id.sv_surface)
    public SurfaceView svSurface;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;
    @BindView(R.id.v_cover)
    public View vCover;

    public String videoUrl;
    public SurfaceHolder.Callback surfaceCallback;

    public ItemVideoHolder(
        @NonNull View itemView) {
      super(itemView);
      // ButterKnife.bind fills the annotated fields through
      // ItemAdapter$ItemVideoHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }

  public static class ItemImageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_img)
    public ImageView ivImg;

    public ItemImageHolder(
        @NonNull View itemView) {
      super(itemView);
      // This fills ivImg through ItemAdapter$ItemImageHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }

}
