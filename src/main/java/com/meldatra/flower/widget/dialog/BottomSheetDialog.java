/*
 * Builds a full-width bottom sheet in code, with one centered text row per SheetItem in list order
 * and a fixed cancel row last. Tapping an item row dismisses the sheet and then calls the listener
 * with that item's extraData and type. The cancel row only dismisses. All three static factories
 * build a fresh dialog through the private constructor, so nothing is shared between calls.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet of choices at the bottom of the screen, with a cancel row; picking one closes the sheet
 * and tells the listener the item's type with its extra data.
 */
public class BottomSheetDialog extends Dialog {
    public interface OnSheetItemClickListener {
        /**
         * Arguments come as extraData, then type, which is the reverse of the order SheetItem's
         * constructors take them.
         */
        void onSheetItemClick(Object extraData, String type);
    }

    /** A choice: its type (told to the listener), its text, its text color and its extra data. */
    public static class SheetItem {
        public final String type;
        public final String text;
        /**
         * Zero means no resource, so the row keeps the default text color set in row().
         */
        public final int colorRes;
        public final Object extraData;

        public SheetItem(String type, String text) {
            // Both shorter constructors pass colorRes 0, so their rows keep the default color.
            this(type, text, 0, null);
        }

        public SheetItem(String type, String text, Object extraData) {
            this(type, text, 0, extraData);
        }

        public SheetItem(String type, String text, int colorRes, Object extraData) {
            this.type = type;
            this.text = text;
            this.colorRes = colorRes;
            this.extraData = extraData;
        }
    }

    private BottomSheetDialog(Context context, OnSheetItemClickListener listener, List<SheetItem> items) {
        super(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (SheetItem item : items) {
            TextView row = row(context, item.text);
            if (item.colorRes != 0) {
                // Resolved with the two-argument getColor, which needs API 23 or later; a null
                // theme is passed.
                row.setTextColor(context.getResources().getColor(item.colorRes, null));
            }
            row.setOnClickListener(v -> {
                // Dismissal comes first, so the sheet is already closing when the listener runs.
                dismiss();
                listener.onSheetItemClick(item.extraData, item.type);
            });
            sheet.addView(row);
        }
        TextView cancel = row(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        sheet.addView(cancel);
        setContentView(sheet);
        // getWindow() can be null, hence the check. Bottom gravity with match-parent width and
        // wrap-content height stretches the rows across the lower edge of the screen.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#232323"));
        // Padding is in raw pixels, 40 above and below, so row height on screen varies with
        // density.
        row.setPadding(0, 40, 0, 40);
        return row;
    }

    public static BottomSheetDialog create(Context context, OnSheetItemClickListener listener, List<SheetItem> items) {
        return new BottomSheetDialog(context, listener, items);
    }

    public static BottomSheetDialog newInstance(Context context, OnSheetItemClickListener listener, List<SheetItem> items) {
        return create(context, listener, items);
    }

    /**
     * Despite its name this is not a singleton: like newInstance, it builds a new dialog on each
     * call.
     */
    public static BottomSheetDialog getInstance(Context context, OnSheetItemClickListener listener, List<SheetItem> items) {
        return create(context, listener, items);
    }
}
