package lib.common.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.meldatra.flower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes free tags of a profile field, separated by commas or spaces and answered comma-joined
 * (at most five); type 0 personal tags, 1 character, 2 topics the user is good at.
 */
public class TagInputDialog extends AlertDialog {
    private static final int[] TITLES = {R.string.edit_tags, R.string.edit_character, R.string.edit_topics};

    public interface OnConfirmListener {
        void onConfirm(String tags);
    }

    public final EditText input;
    private OnConfirmListener listener;

    public static TagInputDialog create(Context context, int type, String current) {
        return new TagInputDialog(context, type, current);
    }

    private TagInputDialog(Context context, int type, String current) {
        super(context);
        setTitle(TITLES[type]);
        input = new EditText(context);
        input.setHint(R.string.tags_hint);
        input.setText(current);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), (d, which) -> {
            if (listener != null) {
                listener.onConfirm(tags(input.getText().toString()));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
    }

    /** "a，b  c" gives "a,b,c"; blanks are dropped and only the first five kept. */
    static String tags(String text) {
        List<String> tags = new ArrayList<>();
        for (String tag : text.split("[,，、\\s]+")) {
            if (!tag.isEmpty() && tags.size() < MultiSelectDialog.MAX_CHOICES) {
                tags.add(tag);
            }
        }
        return String.join(",", tags);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
