/*
 * Backs a grid whose first cell records a new video and whose other cells show the given videos
 * with their cover and duration. Position 0 is the camera cell and position n shows the video at
 * index n minus 1. Clicks go to OnVideoActionListener as onCameraClick or onVideoClick.
 */
package com.meldatra.flower.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the device's videos to choose from, after a cell that records a new one.
 */
public class VideoGridAdapter extends BaseAdapter {
    public interface OnVideoActionListener {
        void onCameraClick();

        void onVideoClick(VideoInfo video);
    }

    private final Context context;
    private final OnVideoActionListener listener;
    private final List<VideoInfo> videos = new ArrayList<>();

    public VideoGridAdapter(Context context, OnVideoActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole list with a copy of the items, so later changes to the caller's list do
     * not reach the grid until it is set again.
     */
    public void setVideoList(List<VideoInfo> list) {
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the number of videos, for the camera cell: three videos give a count of 4,
        // and an empty list gives 1.
        return videos.size() + 1;
    }

    @Override
    public VideoInfo getItem(int position) {
        return position == 0 ? null : videos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_video_grid, parent, false);
        ImageView cover = view.findViewById(R.id.iv_image);
        TextView duration = view.findViewById(R.id.tv_duration);
        VideoInfo video = getItem(position);
        // Null only for position 0; the click listener is set on every call because a recycled
        // view keeps the previous cell's listener.
        if (video == null) {
            cover.setImageResource(R.mipmap.ic_unselect);
            duration.setText(R.string.video_record);
            view.setOnClickListener(v -> listener.onCameraClick());
        } else {
            ImageLoader.loadImage(context, cover, video.getAlbum());
            duration.setText(TimeUtils.formatDuration(video.getDuration()));
            view.setOnClickListener(v -> listener.onVideoClick(video));
        }
        return view;
    }
}
