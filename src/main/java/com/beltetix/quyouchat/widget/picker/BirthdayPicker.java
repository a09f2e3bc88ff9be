package com.beltetix.quyouchat.widget.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/** Picks a birthday (yyyy-MM-dd) in a date dialog opened at the given date; no date in the future. */
public class BirthdayPicker {
    public interface OnPickListener {
        void onPick(String date);
    }

    private final DatePickerDialog dialog;

    public BirthdayPicker(Activity activity, String date, OnPickListener listener) {
        int[] ymd = parse(date);
        dialog = new DatePickerDialog(activity, (view, year, month, day) ->
                listener.onPick(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                ymd[0], ymd[1] - 1, ymd[2]);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /** Where a new user's picker opens: 1 January, 20 years ago. */
    public static String defaultDate() {
        return (Calendar.getInstance().get(Calendar.YEAR) - 20) + "-01-01";
    }

    private static int[] parse(String date) {
        try {
            String[] parts = date.split("-");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (RuntimeException e) {
            return parse(defaultDate());
        }
    }

    public void show() {
        dialog.show();
    }
}
