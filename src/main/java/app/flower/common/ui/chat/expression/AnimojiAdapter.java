/*
 * Shows one category's animated emoji as 64dp thumbnails loaded with Glide. setData replaces the
 * items and the pick listener together and redraws the grid, and a tap hands the tapped item to
 * that listener.
 */
package app.flower.common.ui.chat.expression;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meldatra.flower.http.model.AnimojiItemInfo;
import com.meldatra.flower.ui.message.expression.AnimojiPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One category's animated emoji: their thumbnails; a tap picks one.
 */
public class AnimojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AnimojiItemInfo.AnimojiDetailInfoBean> items = new ArrayList<>();
    private AnimojiPicker.AnimojiSelectListener listener;

    /**
     * The items are copied, so later changes to the caller's list show up only after another
     * setData call; null clears the grid.
     */
    public void setData(List<AnimojiItemInfo.AnimojiDetailInfoBean> items, AnimojiPicker.AnimojiSelectListener listener) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = Math.round(64 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; its
        // item view is the ImageView itself.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnimojiItemInfo.AnimojiDetailInfoBean item = items.get(position);
        Glide.with(holder.itemView.getContext()).load(item.thumbnail_image).into((ImageView) holder.itemView);
        // The lambda keeps the item bound at this position, but the listener field is read at tap
        // time, so a listener set later by setData still hears taps on rows that are already
        // bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAnimojiSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
