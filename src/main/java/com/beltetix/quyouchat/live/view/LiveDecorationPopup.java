/*
 * Builds a full-width popup whose horizontal list holds one entry per decoration the anchor may
 * open, and turns a tap into a DecorationItems value for the caller's listener. The entries go
 * into a RoomMenu list, which is handed to MenuAdapter2 and read back on a click to find the
 * tapped entry's type.
 */
package com.beltetix.quyouchat.live.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.RoomMenu;
import com.beltetix.quyouchat.live.adapter.MenuAdapter2;

import java.util.ArrayList;
import java.util.List;

/** The anchor's decoration menu: beauty, and stickers unless in a call. */
public class LiveDecorationPopup extends PopupWindow {

    public interface OnItemSelectedListener {
        void onItemSelected(int itemIndex);
    }

    public LiveDecorationPopup(Activity activity, boolean inCall, OnItemSelectedListener listener) {
        // The fourth constructor argument makes the popup focusable. With outside touches enabled
        // below, a tap beside the popup dismisses it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_live_decoration, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        List<RoomMenu> menus = new ArrayList<>();
        menus.add(new RoomMenu(R.drawable.icon_beautify_beautify_hongrun, activity.getString(R.string.live_decoration_beauty),
                DecorationItems.Companion.getBeauty()));
        if (!inCall) {
            menus.add(new RoomMenu(R.drawable.icon_beautify_tips_cancel, activity.getString(R.string.live_decoration_sticker),
                    DecorationItems.Companion.getSticker()));
        }
        MenuAdapter2 adapter = new MenuAdapter2(menus);
        // The listener gets the entry's type, not its list position, so the value stays right
        // whichever entries were left out. Outside a call, position 1 gives sticker (1); in a call
        // the list holds only beauty, at position 0.
        adapter.setOnItemClickListener((a, view, position) -> listener.onItemSelected(menus.get(position).getType()));
        RecyclerView list = getContentView().findViewById(R.id.live_decoration_list);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }
}
