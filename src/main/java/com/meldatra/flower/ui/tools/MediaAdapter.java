/*
 * RecyclerView adapter for a media grid with an optional leading camera cell and multi-selection
 * capped at maxSelectCount. setMediaList supplies the items, and positions shift by one past the
 * camera cell whenever showCamera is set. Tapping a cell's select area toggles that item in
 * selectedList; once the cap is reached, unselected cells show a mask. The listener is told about
 * selection-count changes, item taps and camera taps. An item tap reports an index into
 * selectedList for a selected item and an index into mediaList otherwise.
 */
package com.meldatra.flower.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.util.ClickListener;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.CustomScaleImageView;

import java.io.File;
import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public boolean showCamera;
    /**
     * Upper bound on selectedList's size: adding stops and the masks appear once it is reached.
     */
    public int maxSelectCount;
    /**
     * When true, the select control is hidden and selection never changes from the grid.
     */
    public boolean hideSelectStatus;
    /**
     * May be null; then clicks do nothing and selection toggles skip the full refresh.
     */
    public ItemActionListener listener;

    public ArrayList<MediaInfo> mediaList;
    public ArrayList<MediaInfo> selectedList = new ArrayList<>(); // 选中的图片

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_ITEM = 1;

    public MediaAdapter(Context context, int maxSelectCount, boolean showCamera, boolean hideSelectStatus, ItemActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.maxSelectCount = maxSelectCount;
        this.showCamera = showCamera;
        this.hideSelectStatus = hideSelectStatus;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The camera cell counts even without a media list, so a null list gives one cell, and
        // three media give four.
        if(showCamera) {
            if(mediaList == null) {
                return 1;
            } else {
                return mediaList.size() + 1;
            }
        } else {
            return mediaList == null ? 0 : mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Replaces the list reference and redraws every cell; selectedList is left untouched.
     */
    public void setMediaList(ArrayList<MediaInfo> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public ArrayList<MediaInfo> getMediaList() {
        return mediaList;
    }

    /**
     * Returns the adapter's own list, so changes made by callers change what the grid treats as
     * selected.
     */
    public ArrayList<MediaInfo> getSelectedList() {
        return this.selectedList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.item_image_grid, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_image_camera, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            MediaInfo info = getItem(position);
            String path = info.getPath();

            File file = new File(path);
            // A missing file skips loading; the holder's image view is cleared instead.
            if (file.exists()) {
                ImageLoader.loadFileImage(context, holder.ivImage, file);
            } else {
                holder.ivImage.setImageDrawable(null);
            }

            if (hideSelectStatus) {
                holder.flSelectStatus.setVisibility(View.GONE);
            } else {
                // Selection is looked up with contains, so it follows MediaInfo equality rather
                // than list position.
                updateSelectStatus(holder, selectedList.contains(info));
                holder.flSelectStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedList.contains(info)) {
                            // The item is removed before updateSelectStatus so the mask check sees
                            // the new size. With a max of 3 and 3 selected, deselecting one leaves
                            // 2, and this cell's mask is hidden.
                            selectedList.remove(info);
                            updateSelectStatus(holder, false);
                        } else if(selectedList.size() < maxSelectCount) {
                            updateSelectStatus(holder, true);
                            selectedList.add(info);
                        } else {
                            ToastUtils.getInstance().show("最多选择" + maxSelectCount + "张图片！");
                        }
                        if (listener != null) {
                            // A full refresh is needed because reaching or leaving the cap changes
                            // the mask on every other unselected cell.
                            notifyDataSetChanged();
                            listener.onSelectionChanged(selectedList.size());
                        }
                    }
                });
            }
            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onClicked(View v) {
                    if (listener != null) {
                        if (selectedList.contains(info)) {
                            // A selected item reports its order in selectedList and an unselected
                            // one its mediaList index; with the camera shown, grid position 4 maps
                            // to index 3.
                            listener.onItemClick(true, selectedList.indexOf(info));
                        } else {
                            listener.onItemClick(false, showCamera ? position - 1 : position);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onClicked(View v) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                }
            });
        }
    }

    private void updateSelectStatus(ViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.ivSelectStatus.setImageResource(R.mipmap.ic_selected);
            holder.mask.setVisibility(View.GONE);
        } else {
            holder.ivSelectStatus.setImageResource(R.mipmap.ic_unselect);
            // Unselected cells are masked only while the cap is full, for example 9 selected with
            // a max of 9.
            if(selectedList.size() >= maxSelectCount) {
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.mask.setVisibility(View.GONE);
            }
        }
    }

    private MediaInfo getItem(int position) {
        // Subtracts one for the camera cell. This is called only for TYPE_ITEM positions, which
        // start at 1 when the camera is shown, so index -1 is never reached.
        return mediaList.get(showCamera ? position - 1 : position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public CustomScaleImageView ivImage;
        @BindView(R.id.mask)
        public View mask;
        @BindView(R.id.iv_select_status)
        public ImageView ivSelectStatus;
        @BindView(R.id.fl_select_status)
        public FrameLayout flSelectStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // One holder class serves both view types, so this binds the four fields for the
            // camera layout as well as the grid layout.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callbacks from the grid to its host; which index each click reports is decided in
     * onBindViewHolder.
     */
    public interface ItemActionListener {

        void onCameraClick();

        void onSelectionChanged(int selectedCount);

        void onItemClick(boolean isSelected, int index);

    }

}
