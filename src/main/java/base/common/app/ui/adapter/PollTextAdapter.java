/*
 * Feeds a RecyclerView one single-line TextView per row, each built in code rather than inflated.
 * With looping on and more than one line, the item count is Integer.MAX_VALUE and each position
 * wraps onto the line list by modulo, so scrolling never reaches an end.
 */
package base.common.app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One line of text per row for an auto-scrolling list; looping repeats the lines without end.
 */
public class PollTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> lines;
    private final int textColor;
    private final boolean loop;
    private int textSize;

    public PollTextAdapter(Context context, List<String> lines, int textColor, int textSize, boolean loop) {
        this.context = context;
        this.lines = lines;
        this.textColor = textColor;
        this.textSize = textSize;
        this.loop = loop;
    }

    /**
     * The new size takes effect only on rows bound afterwards, because nothing here calls
     * notifyDataSetChanged.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(lines.get(position % lines.size()));
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public int getItemCount() {
        // A single line is never looped, so one entry gives exactly one row rather than endless
        // copies.
        return loop && lines.size() > 1 ? Integer.MAX_VALUE : lines.size();
    }
}
