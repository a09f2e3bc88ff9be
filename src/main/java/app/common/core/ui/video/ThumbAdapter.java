/*
 * Shows a video's frames in a RecyclerView as fixed-width, full-height, center-cropped images,
 * appended one at a time through addThumb. When built with a listener, the first frame added is
 * announced as the ready cover and a tap on any frame reports that frame's path; the adapter
 * itself does not track which frame is chosen.
 */
package app.common.core.ui.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a video's frames under the player. With a listener the frames are cover candidates:
 * the first one is the cover until another is tapped.
 */
public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told the chosen cover's picture. */
    public interface OnThumbSelectListener {
        void onCoverSelected(String path);

        void onCoverReady(String path);
    }

    private final Context context;
    private final int thumbWidth;
    private final OnThumbSelectListener listener;
    private final List<ThumbInfo> thumbs = new ArrayList<>();

    public ThumbAdapter(Context context, int thumbWidth) {
        // Without a listener the frames are for display only: no cover callbacks and no click
        // handlers.
        this(context, thumbWidth, null);
    }

    public ThumbAdapter(Context context, int thumbWidth, OnThumbSelectListener listener) {
        this.context = context;
        this.thumbWidth = thumbWidth;
        this.listener = listener;
    }

    public void addThumb(ThumbInfo thumb) {
        thumbs.add(thumb);
        notifyItemInserted(thumbs.size() - 1);
        // onCoverReady fires once, for the first frame, since the list only grows.
        if (listener != null && thumbs.size() == 1) {
            listener.onCoverReady(thumb.getPath());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(thumbWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThumbInfo thumb = thumbs.get(position);
        ImageLoader.loadImage(context, (ImageView) holder.itemView, thumb.getPath());
        if (listener != null) {
            // The click handler is set on every bind, so a recycled view always reports the frame
            // it now shows.
            holder.itemView.setOnClickListener(v -> listener.onCoverSelected(thumb.getPath()));
        }
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }
}
