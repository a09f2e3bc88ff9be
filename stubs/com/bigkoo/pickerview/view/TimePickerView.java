// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): picks a date within a range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;
    private DatePicker picker;

    public TimePickerView(Context context, OnTimeSelectListener listener, ViewGroup decor, Calendar start, Calendar end, Calendar date) {
        super(context, decor);
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.date = date;
    }

    @Override
    View createWidget() {
        // A platform DatePicker takes the place of Android-PickerView's wheel columns, so it looks
        // and lays out like the device's own date picker.
        picker = new DatePicker(context);
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        Calendar shown = date != null ? date : Calendar.getInstance();
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    void confirm(View confirm) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        listener.onTimeSelect(picked.getTime(), confirm);
    }
}
