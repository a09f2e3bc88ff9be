/*
 * Builds an AlertDialog whose view is a vertical panel of four titled radio rows, one per filter,
 * each starting on the value passed in. Each radio button's view id encodes its filter value, so
 * reading a row back means subtracting ID_BASE from the checked id. The positive button reports
 * all four values at once to the listener set by setOnFindListener; with no listener set, the
 * choice is dropped. Instances come only from the shared factory, because the constructor is
 * private.
 */
package com.meldatra.shared.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.flower.R;

/**
 * Filters a user list by gender (-1 any, 1 men, 2 women), age (0 any, 1 18-25, 2 26-30, 3 31+),
 * call type (1 voice, 2 video) and price (0 any, 1 10-20, 2 21-35, 3 36-50, 4 over 50).
 */
public class NearbyFilterDialog extends AlertDialog {
    /** The chosen filter. */
    public interface OnFilterListener {
        /**
         * The values use the same codes the dialog was created with, so they can be passed
         * straight back into Factory.create.
         */
        void onFilter(int gender, int age, int chatType, int price);
    }

    /** Makes the dialog with the current filter chosen. */
    public static final class Factory {
        private Factory() {
        }

        public NearbyFilterDialog create(Context context, int gender, int age, int chatType, int price) {
            return new NearbyFilterDialog(context, gender, age, chatType, price);
        }
    }

    public static final Factory factory = new Factory();

    /**
     * This offset is added to each value to make a view id, which keeps the value -1 away from
     * View.NO_ID. For example, -1 becomes 99 and 2 becomes 102.
     */
    private static final int ID_BASE = 100;
    private OnFilterListener listener;

    private NearbyFilterDialog(Context context, int gender, int age, int chatType, int price) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels, e.g. 48 px at density 3.0. The bottom padding is 0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, 0);
        RadioGroup genders = group(panel, R.string.filter_gender, new String[]{"不限", "男", "女"}, new int[]{-1, 1, 2}, gender);
        RadioGroup ages = group(panel, R.string.filter_age, new String[]{"不限", "18-25", "26-30", "31+"}, new int[]{0, 1, 2, 3}, age);
        RadioGroup types = group(panel, R.string.filter_chat_type, new String[]{"语音", "视频"}, new int[]{1, 2}, chatType);
        RadioGroup prices = group(panel, R.string.filter_price, new String[]{"不限", "10-20", "21-35", "36-50", ">50"},
                new int[]{0, 1, 2, 3, 4}, price);
        setView(panel);
        // The groups are read only when the user confirms, so a change followed by cancel is never
        // reported.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) -> {
            if (listener != null) {
                listener.onFilter(value(genders), value(ages), value(types), value(prices));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
    }

    private static int value(RadioGroup group) {
        // For example, checked id 103 in the price row gives 3.
        return group.getCheckedRadioButtonId() - ID_BASE;
    }

    /** A titled row of choices; each button's id is its value plus ID_BASE. */
    private static RadioGroup group(LinearLayout panel, int title, String[] labels, int[] values, int checked) {
        Context context = panel.getContext();
        TextView label = new TextView(context);
        label.setText(title);
        panel.addView(label);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(values[i] + ID_BASE);
            button.setText(labels[i]);
            group.addView(button);
        }
        // If the current value has no button in this row, the row's first value is checked
        // instead. For example, chatType 0 finds no id 100 in the call-type row, so id 101 (value
        // 1) is checked. The same ids repeat across rows, which works because each lookup and each
        // check is scoped to its own RadioGroup.
        group.check((group.findViewById(checked + ID_BASE) != null ? checked : values[0]) + ID_BASE);
        panel.addView(group);
        return group;
    }

    /**
     * Must be set before the user confirms, because it is read when the positive button is
     * pressed.
     */
    public void setOnFindListener(OnFilterListener listener) {
        this.listener = listener;
    }
}
