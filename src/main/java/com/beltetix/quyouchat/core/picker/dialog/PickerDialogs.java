package com.beltetix.quyouchat.core.picker.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * The profile's one-column pickers. Height (140 to 220 cm) and weight (35 to 150 kg) report the
 * picked index (value minus the first value); revenue and emotion report the index into their
 * option lists, which is also the value stored.
 */
public final class PickerDialogs {
    private static final int MIN_HEIGHT = 140;
    private static final int MAX_HEIGHT = 220;
    private static final int MIN_WEIGHT = 35;
    private static final int MAX_WEIGHT = 150;
    private static final List<String> REVENUE = Arrays.asList("5千以下", "5千-1万", "1万-2万", "2万-5万", "5万以上");
    private static final List<String> EMOTION = Arrays.asList("单身", "恋爱中", "已婚", "离异");

    private PickerDialogs() {
    }

    public static List<String> getRevenueOptions() {
        return REVENUE;
    }

    public static List<String> getEmotionOptions() {
        return EMOTION;
    }

    /** height: the current height in cm, or -1 when unset (the picker starts at 170). */
    public static OptionsPickerView<String> createHeightPicker(Context context, int height, OnOptionsSelectListener listener) {
        return create(context, range(MIN_HEIGHT, MAX_HEIGHT, "cm"), (height < 0 ? 170 : height) - MIN_HEIGHT, listener);
    }

    /** weight: the current weight in kg, or -1 when unset (the picker starts at 50). */
    public static OptionsPickerView<String> createWeightPicker(Context context, int weight, OnOptionsSelectListener listener) {
        return create(context, range(MIN_WEIGHT, MAX_WEIGHT, "kg"), (weight < 0 ? 50 : weight) - MIN_WEIGHT, listener);
    }

    public static OptionsPickerView<String> createRevenuePicker(Context context, int revenue, OnOptionsSelectListener listener) {
        return create(context, REVENUE, revenue, listener);
    }

    public static OptionsPickerView<String> createEmotionPicker(Context context, int emotion, OnOptionsSelectListener listener) {
        return create(context, EMOTION, emotion, listener);
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> options = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            options.add(i + unit);
        }
        return options;
    }

    private static OptionsPickerView<String> create(Context context, List<String> options, int selected, OnOptionsSelectListener listener) {
        OptionsPickerView<String> picker = new OptionsPickerBuilder(context, listener).build();
        picker.setPicker(options);
        picker.setSelectOptions(Math.max(0, selected));
        return picker;
    }
}
