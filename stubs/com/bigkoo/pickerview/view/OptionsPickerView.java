// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): one column of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private NumberPicker column;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, ViewGroup decor) {
        super(context, decor);
        this.listener = listener;
    }

    /** Sets the options, shown by their toString. */
    public void setPicker(List<T> options) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels come only from toString here, while Android-PickerView shows
            // getPickerViewText for items that implement IPickerViewData.
            labels[i] = String.valueOf(options.get(i));
        }
        widget();
        column.setDisplayedValues(null);
        column.setMaxValue(Math.max(0, labels.length - 1));
        column.setDisplayedValues(labels.length == 0 ? null : labels);
        column.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    /** Selects an option (out-of-range indexes select the first). */
    public void setSelectOptions(int index) {
        selected = Math.max(0, index);
        if (column != null) {
            column.setValue(Math.min(selected, column.getMaxValue()));
        }
    }

    @Override
    View createWidget() {
        // A single platform NumberPicker takes the place of the library's wheel views, which can
        // show up to three linked columns.
        column = new NumberPicker(context);
        column.setWrapSelectorWheel(false);
        return column;
    }

    @Override
    void confirm(View confirm) {
        if (column.getDisplayedValues() != null) {
            listener.onOptionsSelect(column.getValue(), 0, 0, confirm);
        }
    }
}
