/*
 * Backs a grid of picked images and videos for an announcement, with a trailing add cell while
 * fewer than nine items are held. The constructor and setImages put images first and videos after
 * them in one list, so each image cell's position matches its index there. Taps on the add cell
 * and on delete become callbacks on an optional OnPhotosActionListener. A tap on a cell opens a
 * preview of all items, starting at that cell.
 */
package com.meldatra.flower.ui.message.family;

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
import com.meldatra.flower.http.request.PublishDynamicReq;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishAnnounceAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list, holding the references passed in, so later changes to the caller's
     * lists do not show here until setImages is called; a null argument list makes addAll throw.
     */
    public List<PublishDynamicReq.ImageVo> images = new ArrayList<>();
    public PublishAnnounceAdapter.OnPhotosActionListener listener;

    public PublishAnnounceAdapter(Context context, List<PublishDynamicReq.ImageVo> img, List<PublishDynamicReq.ImageVo> video) {
        super(context);
        this.images.addAll(img);
        this.images.addAll(video);
    }

    public void setImages(List<PublishDynamicReq.ImageVo> img, List<PublishDynamicReq.ImageVo> video) {
        this.images.clear();
        this.images.addAll(img);
        this.images.addAll(video);
        this.notifyDataSetChanged();
    }

    // One extra cell for the "add" button while fewer than 9 items are shown
    @Override
    public int getItemCount() {
        // With 3 items this gives 4 cells, the last being the add cell; with 9 or more it stays at
        // 9 and no add cell is shown.
        return images.size() < 9 ? this.images.size() + 1 : 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is used only for the trailing add cell, for example position 3 when 3 items are
        // held; onCreateViewHolder inflates the add layout for type 1 and the image layout for
        // type 0.
        return this.images.size() < 9 && position == this.images.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PublishAnnounceAdapter.ImgHolder) {
            PublishAnnounceAdapter.ImgHolder holder = (PublishAnnounceAdapter.ImgHolder) viewHolder;
            PublishDynamicReq.ImageVo image = this.images.get(position);
            ImageLoader.loadImage(this.context, holder.rivImg, image.getUrl());
            // The play icon is hidden for every item, videos included.
            holder.ivVideoPlayIcon.setVisibility(View.GONE);

            holder.ivDelete.setOnClickListener((v) -> {
                // position is the value captured at bind time; notifyDataSetChanged rebinds every
                // cell so later taps capture the shifted positions, and the listener gets the
                // removed item after the list has changed.
                PublishDynamicReq.ImageVo removed = this.images.remove(position);
                this.notifyDataSetChanged();
                if (this.listener != null) {
                    this.listener.onImageDelete(removed);
                }
            });
            holder.itemView.setOnLongClickListener((v) -> {
                CommonUtils.handleLongClick(this.context);
                return false;
            });
            holder.itemView.setOnClickListener((v) -> {
                ArrayList<String> urls = new ArrayList<>();
                // Every item's URL is collected in list order, so position points at the tapped
                // item within the preview list.
                for (int i = 0; i < images.size(); i++) {
                    urls.add(images.get(i).getUrl());
                }
                RouterUtils.previewImages(this.context, urls, position);
            });
        } else {
            PublishAnnounceAdapter.AddHolder addHolder = (PublishAnnounceAdapter.AddHolder) viewHolder;
            addHolder.itemView.setOnClickListener((v) -> {
                // With no listener set, tapping the add cell does nothing.
                if (this.listener != null) {
                    this.listener.onAddClick();
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View imageView = LayoutInflater.from(this.context).inflate(R.layout.item_publish_photos_img, parent, false);
            return new PublishAnnounceAdapter.ImgHolder(imageView);
        } else {
            View addView = LayoutInflater.from(this.context).inflate(R.layout.item_publish_photos_add, parent, false);
            return new PublishAnnounceAdapter.AddHolder(addView);
        }
    }

    public void setOnPhotosActionListener(PublishAnnounceAdapter.OnPhotosActionListener listener) {
        this.listener = listener;
    }

    /**
     * Counts held items only, leaving out the add cell that getItemCount may include.
     */
    public int getImageCount() {
        return this.images.size();
    }

    public interface OnPhotosActionListener {
        void onAddClick();

        void onImageDelete(PublishDynamicReq.ImageVo image);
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
            // ButterKnife.bind fills the three annotated fields through
            // PublishAnnounceAdapter$ImgHolder_ViewBinding and throws if the inflated item view
            // lacks any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
