/*
 * Lets the user pick one entry of a string-array resource chosen by type. The current value starts
 * checked, and the positive button passes the checked entry's text to the listener. Nothing is
 * reported when no row is checked.
 */
package lib.common.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldatra.flower.R;

import java.util.Arrays;

/** Picks one option of a profile field; type 0 job, 1 figure. */
public class SingleSelectDialog extends AlertDialog {
    /**
     * Parallel to TITLES and indexed by the constructor's type, so type must be 0 or 1; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] OPTIONS = {R.array.profile_jobs, R.array.profile_figures};
    private static final int[] TITLES = {R.string.profile_job, R.string.profile_figure};

    public interface OnConfirmListener {
        void onConfirm(String option);
    }

    private OnConfirmListener listener;

    public static SingleSelectDialog create(Context context, int type, String current) {
        return new SingleSelectDialog(context, type, current);
    }

    private SingleSelectDialog(Context context, int type, String current) {
        super(context);
        String[] options = context.getResources().getStringArray(OPTIONS[type]);
        setTitle(TITLES[type]);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, options));
        // The current value is found by text; indexOf gives -1 when it is not among the options.
        list.setItemChecked(Arrays.asList(options).indexOf(current), true);
        setView(list);
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), (d, which) -> {
            // getCheckedItemPosition returns -1 when no row is checked. The check below skips that
            // case, as it skips a missing listener.
            int checked = list.getCheckedItemPosition();
            if (checked >= 0 && listener != null) {
                // The listener gets the option's text, not its index, so it can be stored and
                // later passed back as current.
                listener.onConfirm(options[checked]);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
