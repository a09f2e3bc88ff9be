/*
 * Shows the emoji grid as 40dp images that EmojiManager draws from each emoji file name. setData
 * replaces the names and the listener and redraws the grid, and a tap sends the emoji's name,
 * wrapped in square brackets, to the listener.
 */
package app.flower.common.ui.chat.expression;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.ui.message.expression.EmojiPicker;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji grid: one image per emoji file; a tap picks its code.
 */
public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> files = new ArrayList<>();
    private EmojiPicker.ExpressionSelectListener listener;

    /** files: the emoji files' names, as listed in the emoji folder. */
    public void setData(List<String> files, EmojiPicker.ExpressionSelectListener listener) {
        this.files.clear();
        // A null list throws here, so pass an empty list to clear the grid.
        this.files.addAll(files);
        this.listener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = Math.round(40 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String file = files.get(position);
        ((ImageView) holder.itemView).setImageDrawable(EmojiManager.getInstance().getDrawable(file));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The file name is mapped to its emoji name and wrapped in square brackets. That
                // bracketed token is the form MessageTextHelper's pattern searches for when it
                // draws emoji in chat lines.
                listener.onExpressionSelected("[" + EmojiHelper.getEmojiName(file) + "]");
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
