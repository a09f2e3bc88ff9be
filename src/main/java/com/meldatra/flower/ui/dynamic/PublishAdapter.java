/*
 * Drives the publish grid from a media list the activity shares with it. In image mode it shows
 * each item plus a trailing add tile while there are fewer than 9. In video mode it shows one cell
 * with a play icon. Image cells handle delete, preview or playback, and a long-press vibration.
 * The add tile and deletions are reported through OnPhotosActionListener, so the activity can open
 * the picker or refresh its button state.
 */
package com.meldatra.flower.ui.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaInfo;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; onCreateViewHolder treats any type other than TYPE_IMAGE as the add tile.
     */
    public final int TYPE_IMAGE = 0;
    public final int TYPE_ADD = 1;

    public OnPhotosActionListener listener;
    public List<MediaInfo> mediaList;
    /**
     * Set through setVideoMode, which also refreshes the grid, because the count and view types
     * depend on it.
     */
    public boolean isVideo;

    public PublishAdapter(Context c, List<MediaInfo> mediaList) {
        super(c);
        this.mediaList = mediaList;
    }

    public int getMediaCount() {
        return mediaList.size();
    }

    @Override
    public int getItemCount() {
        if (isVideo) {
            return 1;
        }
        return mediaList.size() < 9 ? mediaList.size() + 1 : 9;
    }

    @Override
    public int getItemViewType(int position) {
        if (isVideo) {
            return TYPE_IMAGE;
        }
        // The add tile sits right after the last item, and only while fewer than 9 items exist.
        if (mediaList.size() < 9 && position == mediaList.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImgHolder) {
            ImgHolder imgHolder = ((ImgHolder) holder);
            // The position is captured at bind time. It stays correct because each deletion
            // triggers a full refresh that rebinds every cell.
            final com.meldatra.flower.http.model.MediaInfo info = mediaList.get(position);
            ImageLoader.loadImage(context, imgHolder.rivImg, info.getPath());
            if (isVideo) {
                imgHolder.ivVideoPlayIcon.setVisibility(View.VISIBLE);
            } else {
                imgHolder.ivVideoPlayIcon.setVisibility(View.GONE);
            }
            imgHolder.ivDelete.setOnClickListener(v -> {
                // Removes the item from the shared list, redraws everything, then tells the
                // activity to update its state.
                mediaList.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPhotoRemoved();
                }
            });
            imgHolder.itemView.setOnLongClickListener(v -> {
                CommonUtils.vibrate(context);
                // Returning false leaves the long press unconsumed.
                return false;
            });
            imgHolder.itemView.setOnClickListener(v -> {
                // A video plays from its path, with the stored cover passed as the folder name.
                // Images open a preview of every path, starting at this cell.
                if (isVideo) {
                    RouterUtils.playVideo(context,info.getPath(),info.getFolderName());
                    return;
                }
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < mediaList.size(); i++) {
                    images.add(mediaList.get(i).getPath());
                }
                RouterUtils.previewImages(context, images, position);
            });
            return;
        }
        // Any holder that is not an ImgHolder is the add tile.
        AddHolder addHolder = ((AddHolder) holder);
        addHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddClicked();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_publish_photos_img, parent, false);
            return new ImgHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_photos_add, parent, false);
        return new AddHolder(view);
    }

    public void setOnPhotosActionListener(OnPhotosActionListener listener) {
        this.listener = listener;
    }

    public List<MediaInfo> getMediaList() {
        return mediaList;
    }

    public void setVideoMode(boolean isVideo) {
        this.isVideo = isVideo;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that owns the list, to react to the add tile and to deletions.
     */
    public interface OnPhotosActionListener {
        void onAddClicked();

        void onPhotoRemoved();
    }


    public static class ImgHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.riv_img)
        public RoundedImageView rivImg;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.iv_video_play_icon)
        public ImageView ivVideoPlayIcon;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated view fields from this cell's view.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
