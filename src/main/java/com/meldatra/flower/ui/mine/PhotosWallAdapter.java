/*
 * Shows a photo wall of up to nine image tiles plus an add tile, backed by a list of photo strings
 * that the adapter holds by reference. onCreateViewHolder picks the tile type from
 * getItemViewType, and onBindViewHolder wires each tile. Images load through ImageLoader. The
 * delete icon removes the entry from the shared list and reports the new list to the registered
 * listener. A tap on an image opens a preview, and the add tile asks the listener to add a photo.
 * Callers register the listener with setOnPhotosActionListener and replace the list with
 * setPhotos.
 */
package com.meldatra.flower.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片墙适配器
 */

public class PhotosWallAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

  /**
   * This is the caller's list itself, not a copy, so deletions made here change it. setPhotos
   * swaps in a different list.
   */
  public List<String> photos;
  public final int imgViewType = 0;
  public final int addViewType = 1;
  /**
   * May stay null; each place that calls it checks for null first.
   */
  public OnPhotosActionListener actionListener;

  public interface OnPhotosActionListener {
    void onAddPhotoClicked();

    void onPhotosChanged(List<String> photos);
  }


  public PhotosWallAdapter(Context context, List<String> photos) {
    super(context);
    this.photos = photos;
  }

  public int getPhotoCount() {
    return this.photos.size();
  }

  @Override
  public int getItemCount() {
    // Adds one slot for the add tile while there are fewer than nine photos. From nine photos on,
    // the count is capped at nine and there is no add tile. Example: 3 photos give 4 items, and 9
    // or 12 photos give 9.
    return photos.size() < 9 ? photos.size() + 1 : 9;
  }

  @Override
  public int getItemViewType(int position) {
    // Only the slot right after the last photo is the add tile, and only while that slot exists.
    // With 3 photos, position 3 is addViewType and positions 0 to 2 are imgViewType.
    return photos.size() < 9 && position == photos.size() ? addViewType : imgViewType;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ImgHolder) {
      ImgHolder imgHolder = (ImgHolder) holder;
      ImageLoader.load(context, imgHolder.rivImg, photos.get(position));
      imgHolder.ivDelete.setOnClickListener(v -> {
        // position is the index captured when this holder was bound, and it indexes the live list
        // directly.
        photos.remove(position);
        // Rebind every item so the positions captured by the listeners stay valid
        notifyDataSetChanged();
        // The listener receives the same list object the adapter keeps, after the removal.
        if (actionListener != null) actionListener.onPhotosChanged(photos);
      });
      imgHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          CommonUtils.longClickFeedback(context);
          // Returning false leaves the long press unconsumed, so it is not reported as handled
          // after the feedback.
          return false;
        }
      });
      imgHolder.itemView.setOnClickListener(v -> {
        // The preview gets a copy of the current list together with the tapped index, so later
        // deletions here do not change what it was given.
        ArrayList<String> photos1 = new ArrayList<>(this.photos);
        RouterUtils.toPhotoPreview(context, photos1, position);
      });
    } else {
      ((AddHolder) holder).itemView.setOnClickListener(v -> {
        if (actionListener != null) actionListener.onAddPhotoClicked();
      });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any view type other than imgViewType is treated as the add tile.
    if (viewType == imgViewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_photos_img, parent, false);
      return new ImgHolder(view);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.item_photos_add, parent, false);
      return new AddHolder(view);
    }
  }

  public void setOnPhotosActionListener(OnPhotosActionListener actionListener) {this.actionListener =
    actionListener;}

  public List<String> getPhotos() {
    return photos;
  }

  public void setPhotos(List<String> photos) {
    this.photos = photos;
    // A full refresh is needed because a new list can change both the item count and the position
    // of the add tile.
    notifyDataSetChanged();
  }

  public static class ImgHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.riv_img)
    public RoundedImageView rivImg;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    public ImgHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public static class AddHolder extends RecyclerView.ViewHolder {

    public AddHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
