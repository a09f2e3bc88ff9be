/*
 * Binds each MediaFolder to an inflated row showing its cover, name and item count, with a check
 * mark only on the selected row. A tap stores that row's position and rebinds every row so the
 * mark moves. It then reports the position to the registered listener through both of its
 * callbacks, in that order. The selection starts at position 0, the first folder.
 */
package base.common.core.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.MediaFolder;
import com.meldatra.flower.util.ImageLoader;

import java.util.List;

/**
 * The folders of a media picker: cover, name and count; the chosen one is marked.
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.Holder> {
    /** A folder was chosen; implementors hear it under either name. */
    public interface OnImageFolderChangeListener {
        /**
         * Both callbacks are empty by default, so an implementor overrides whichever name it
         * listens on, and each tap fires both.
         */
        default void onFolderSelected(View view, int position) {
        }

        default void onImageFolderChanged(View view, int position) {
        }
    }

    private final Context context;
    private final List<MediaFolder> folders;
    /**
     * Position of the marked row; it starts at 0 and changes only when a row is tapped.
     */
    private int selected;
    private OnImageFolderChangeListener listener;

    public FolderListAdapter(Context context, List<MediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnImageFolderChangeListener(OnImageFolderChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_media_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaFolder folder = folders.get(position);
        ImageLoader.loadImage(context, holder.cover, folder.getFolderCover());
        holder.name.setText(folder.getFolderName());
        // The count is the size of the folder's media list, formatted into picker_folder_count.
        holder.count.setText(context.getString(R.string.picker_folder_count, folder.getMediaInfoList().size()));
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current adapter position rather than the captured position, which
            // can be stale once rows move after binding.
            selected = holder.getAdapterPosition();
            // Rebinding every row hides the old check mark and shows the new one.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFolderSelected(v, selected);
                listener.onImageFolderChanged(v, selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final ImageView check;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_folder_cover);
            name = view.findViewById(R.id.tv_folder_name);
            count = view.findViewById(R.id.tv_folder_count);
            check = view.findViewById(R.id.iv_folder_check);
        }
    }
}
