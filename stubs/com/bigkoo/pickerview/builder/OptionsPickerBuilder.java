// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int selected;
    private ViewGroup decor;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Selects an option. */
    public OptionsPickerBuilder setSelectOptions(int index) {
        selected = index;
        return this;
    }

    /** Sets the view the picker is shown in. */
    public OptionsPickerBuilder setDecorView(ViewGroup decor) {
        this.decor = decor;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context, listener, decor);
        view.setSelectOptions(selected);
        return view;
    }
}
