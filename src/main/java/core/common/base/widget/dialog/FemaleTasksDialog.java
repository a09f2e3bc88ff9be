/*
 * Builds a read-only dialog that lists the cached female tasks, novice ones first and then daily
 * ones, one formatted line per task, with a confirm button that dismisses.
 */
package core.common.base.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FemaleTasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A woman's novice and daily tasks (kept in the app's cache): each with its progress and reward.
 */
public class FemaleTasksDialog extends AlertDialog {
    private FemaleTasksDialog(Context context) {
        super(context);
    }

    public static FemaleTasksDialog create(Context context) {
        FemaleTasksDialog dialog = new FemaleTasksDialog(context);
        FemaleTasks tasks = App.getCache().getFemaleTasks();
        List<FemaleTasks.FemaleTask> all = new ArrayList<>();
        // With no cached tasks the list stays empty, so the dialog shows only its title and an
        // empty message.
        if (tasks != null) {
            all.addAll(tasks.getNoviceTaskList());
            all.addAll(tasks.getDailyTaskList());
        }
        StringBuilder text = new StringBuilder();
        for (FemaleTasks.FemaleTask task : all) {
            // The four arguments are the description, the current chain count, the total chain
            // count and the rewards, in that order, to fill the string's placeholders.
            text.append(context.getString(R.string.female_task_line, task.getTaskDesc(),
                    task.getCurrentTaskChainNum(), task.getTotalTaskChainNum(), task.getRewards()));
        }
        dialog.setTitle(R.string.female_tasks_title);
        // trim removes whitespace around the joined lines, such as a line break after the last
        // task.
        dialog.setMessage(text.toString().trim());
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) -> d.dismiss());
        return dialog;
    }
}
