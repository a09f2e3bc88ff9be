package com.beltetix.quyouchat.widget.picker;

import android.app.Activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a birthday (yyyy-MM-dd) for a user aged 18 to 100, starting at the given date, and hands
 * the picked date to the callback.
 */
public class BirthdayPicker {
    private static final String FORMAT = "yyyy-MM-dd";

    public interface Callback {
        void onPicked(String birthday);
    }

    private final TimePickerView picker;

    public BirthdayPicker(Activity activity, String date, Callback callback) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -100);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, -18);
        Calendar shown = Calendar.getInstance();
        try {
            shown.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            shown = (Calendar) end.clone();
        }
        picker = new TimePickerBuilder(activity, (picked, v) -> callback.onPicked(format.format(picked))).setRangDate(start, end).setDate(shown).build();
    }

    /** Where the picker starts for a user without a birthday: the day 18 years ago. */
    public static String defaultDate() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -18);
        return new SimpleDateFormat(FORMAT, Locale.US).format(date.getTime());
    }

    public void show() {
        picker.show();
    }
}
