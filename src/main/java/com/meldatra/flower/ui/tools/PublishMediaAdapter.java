/*
 * Feeds a grid of local images and videos to a RecyclerView and tracks which images the user has
 * picked. Items come in through setItems, and each is bound as an image or a video cell by its
 * MIME type. Image cells toggle membership in selectedItems up to maxCount. Every tap on the
 * select box reports the new count to the listener and rebinds all cells, so image masks follow
 * the cap and video masks follow whether anything is selected. Taps on whole image or video cells
 * are passed to the listener rather than handled here.
 */
package com.meldatra.flower.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.widget.CustomScaleImageView;

import com.meldatra.flower.util.ClickListener;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class PublishMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_IMAGE = 0;
    public final int TYPE_VIDEO = 1;

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<MediaInfo> items;//总mediaInfo
    public ArrayList<MediaInfo> selectedItems = new ArrayList<>();//选择的图片列表
    public int maxCount;//最大可选数
    /**
     * Mirrors whether selectedItems is empty. It is set in the constructor and in
     * updateSelectionState, and video cells read it to decide masking and whether a tap is
     * allowed.
     */
    public boolean selectionEmpty = true;
    public OnMediaSelectListener listener;

    public ArrayList<MediaInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Copies any preselected items into the adapter's own list, so later toggles do not change the
     * caller's list. The item list stays null, and the count zero, until setItems is called.
     */
    public PublishMediaAdapter(Context context, int maxCount,
                               ArrayList<MediaInfo> selectedItems,
                               OnMediaSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        this.listener = listener;

        if (null != selectedItems && !selectedItems.isEmpty()) {
            this.selectedItems.addAll(selectedItems);
            selectionEmpty = false;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Case-insensitive prefix test: a MIME such as video/mp4 gives a video cell, and any other
        // value, including image types, gives an image cell.
        return items.get(position).getMime().toLowerCase().startsWith("video") ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MediaInfo item = getItem(position);
        String path = item.getPath();
        // Only existence is checked. A missing file clears the thumbnail, and for videos also
        // the duration text.
        File file = new File(path);

        if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgHolder = (ImgViewHolder) holder;
            if (file.exists()) {
                ImageLoader.loadImage(context, imgHolder.ivImage, file);
            } else {
                imgHolder.ivImage.setImageDrawable(null);
            }
            // contains and remove rely on MediaInfo equality, so a preselected entry matches a
            // grid item only if the two compare equal.
            setImgSelected(imgHolder, selectedItems.contains(item));
            imgHolder.flSelectStatus.setOnClickListener(v -> {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                    setImgSelected(imgHolder, false);
                } else {
                    // At the cap the tap only shows a toast. With maxCount 9 and 9 selected, a
                    // tenth image stays unselected, yet the count is still reported and all cells
                    // are rebound.
                    if (selectedItems.size() < maxCount) {
                        setImgSelected(imgHolder, true);
                        selectedItems.add(item);
                    } else {
                        ToastUtils.getInstance().show("最多选择" + maxCount + "张图片！");
                    }
                }
                // The listener hears the count after every tap, including rejected ones, before
                // the full rebind.
                if (listener != null) {
                    listener.onSelectCountChanged(selectedItems.size());
                }
                //通知视频图片进行更新
                updateSelectionState();
            });

            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        listener.onImageClick(item);
                    }
                }
            });

        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            //判断文件是否存在
            if (file.exists()) {
                ImageLoader.loadImage(context, videoHolder.ivImage, file);
                videoHolder.tvDuration.setText(TimeUtils.formatDuration(item.getDuration()));
            } else {
                videoHolder.ivImage.setImageDrawable(null);
                videoHolder.tvDuration.setText("");
            }

            //已选择图片时，视频显示遮罩
            if (selectionEmpty) {
                videoHolder.mask.setVisibility(View.GONE);
            } else {
                videoHolder.mask.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Video picking is blocked while any image is selected, and videos with a
                    // duration under 5000 are refused; only after both checks does the listener
                    // receive the item.
                    if (!selectionEmpty) {
                        ToastUtils.getInstance().show(R.string.cant_select_both_img_and_video);
                        return;
                    }
                    if (item.getDuration() < 5000) {
                        ToastUtils.getInstance().show(R.string.please_select_above_5s_video);
                        return;
                    }

                    if (listener != null) {
                        listener.onVideoClick(item);
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_IMAGE inflates the video layout.
        if (viewType == TYPE_IMAGE) {
            View view = inflater.inflate(R.layout.item_image_grid, parent, false);
            ImgViewHolder imgViewHolder = new ImgViewHolder(view);
            return imgViewHolder;
        } else {  //这里都是item_video_grid
            View view = inflater.inflate(R.layout.item_video_grid, parent, false);
            VideoViewHolder videoViewHolder = new VideoViewHolder(view);
            return videoViewHolder;
        }
    }

    /**
     * 更新数据
     */
    public void setItems(ArrayList<MediaInfo> items) {
        // Keeps the caller's list rather than a copy, so a caller that changes that list in place
        // must call this again, or notify, to refresh. The selection is not cleared when the items
        // change.
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<MediaInfo> getItems() {
        return items;
    }

    /**
     * 设置图片选中样式
     */
    private void setImgSelected(ImgViewHolder holder, boolean isSelected) {
        // A selected image is never masked, and an unselected one is masked only once the cap is
        // reached. With maxCount 3 and 3 selected, every other image is masked.
        if (isSelected) {
            holder.ivSelectStatus.setImageResource(R.mipmap.ic_selected);
            holder.mask.setVisibility(View.GONE);
        } else {
            holder.ivSelectStatus.setImageResource(R.mipmap.ic_unselect);
            if (selectedItems.size() >= maxCount) {
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.mask.setVisibility(View.GONE);
            }
        }
    }

    private MediaInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * 更新选择状态，并刷新视频条目
     */
    private void updateSelectionState() {
        // Recomputed from the list size rather than toggled, so it stays correct after any mix of
        // adds and removes.
        if (selectedItems.size() > 0) {
            selectionEmpty = false;
        } else {
            selectionEmpty = true;
        }
        // Notifies each position one by one, since video masks follow the selection and image
        // masks follow the cap, so the cost grows with the item count.
        for (int i = 0; i < items.size(); i++) {
            notifyItemChanged(i);
        }
    }

    /**
     * Inner holder whose views are filled by PublishMediaAdapter$ImgViewHolder_ViewBinding through
     * ButterKnife.bind.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public CustomScaleImageView ivImage;
        @BindView(R.id.mask)
        public View mask;
        @BindView(R.id.iv_select_status)
        public ImageView ivSelectStatus;
        @BindView(R.id.fl_select_status)
        public FrameLayout flSelectStatus;

        public ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public CustomScaleImageView ivImage;
        @BindView(R.id.mask)
        public View mask;
        @BindView(R.id.tv_duration)
        public TextView tvDuration;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks to the hosting screen: the selected-image count after each select tap, and taps on
     * image or video cells.
     */
    public interface OnMediaSelectListener {

        void onSelectCountChanged(int count);

        void onImageClick(MediaInfo mediaInfo);

        void onVideoClick(MediaInfo mediaInfo);
    }

}
