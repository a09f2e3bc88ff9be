/*
 * Shows the string array chosen by type as a multiple-choice list and pre-checks the entries found
 * in current. Checks are capped at MAX_CHOICES. On confirm, the checked entries go to the listener
 * as one comma-joined string.
 */
package lib.common.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.meldatra.flower.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks up to five hobbies of a kind, answered comma-joined; type 0 sports, 1 music, 2 films,
 * 3 food, 4 reading.
 */
public class MultiSelectDialog extends AlertDialog {
    static final int MAX_CHOICES = 5;
    private static final int[] OPTIONS = {R.array.hobby_sports, R.array.hobby_music, R.array.hobby_films,
            R.array.hobby_food, R.array.hobby_reading};

    public interface OnConfirmListener {
        void onConfirm(String options);
    }

    public final ListView list;
    private OnConfirmListener listener;

    public static MultiSelectDialog create(Context context, int type, String current) {
        return new MultiSelectDialog(context, type, current);
    }

    private MultiSelectDialog(Context context, int type, String current) {
        super(context);
        // type indexes OPTIONS directly, so only 0 to 4 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        String[] options = context.getResources().getStringArray(OPTIONS[type]);
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, options));
        // Entries in current are matched exactly, so parts with spaces and text not in the array
        // stay unchecked. The cap is not applied here.
        List<String> chosen = Arrays.asList(current == null ? new String[0] : current.split(","));
        for (int i = 0; i < options.length; i++) {
            list.setItemChecked(i, chosen.contains(options[i]));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // ListView has already toggled the tapped row when this runs, so a sixth check makes
            // the count 6 and is undone at once.
            if (list.getCheckedItemCount() > MAX_CHOICES) {
                list.setItemChecked(position, false);
                Toast.makeText(context, context.getString(R.string.hobby_max, MAX_CHOICES), Toast.LENGTH_SHORT).show();
            }
        });
        setView(list);
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), (d, which) -> {
            List<String> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            // The answer follows array order, not tap order: options {A, B, C} with C then A
            // checked give "A,C". Nothing checked gives an empty string.
            for (int i = 0; i < options.length; i++) {
                if (checked.get(i)) {
                    picked.add(options[i]);
                }
            }
            if (listener != null) {
                listener.onConfirm(String.join(",", picked));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
