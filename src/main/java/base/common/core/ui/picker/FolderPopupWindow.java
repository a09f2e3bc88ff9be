/*
 * Wraps a FolderListAdapter in a vertical RecyclerView on a white background and shows it as a
 * full-width popup. Callers reach the adapter through getAdapter to register a folder listener.
 */
package base.common.core.ui.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.http.model.MediaFolder;

import android.widget.PopupWindow;

import java.util.List;

/**
 * The list of a picker's folders, dropped down under its bar.
 */
public class FolderPopupWindow extends PopupWindow {
    private final FolderListAdapter adapter;

    public FolderPopupWindow(Context context, List<MediaFolder> folders) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FolderListAdapter(context, folders);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 60% of the screen height, rounded: on a 2000-pixel-tall display the popup
        // is 1200 pixels tall.
        setHeight(Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public FolderListAdapter getAdapter() {
        return adapter;
    }
}
