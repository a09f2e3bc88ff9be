/*
 * Inflates its layout, then loads either the mask list or the sticker list from the
 * BeautyInfoDepository singleton, as the masks flag says. The callback refills the shared stickers
 * list and marks the row that matches the repository's saved sticker path. A tap stores that row's
 * cache path in the repository as the current sticker, and the camera button passes the flip on to
 * BeautyParams.
 */
package com.beltetix.quyouchat.beauty.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.beauty.adapter.StickerAdapter;
import com.beltetix.quyouchat.beauty.bean.BeautyInfoDepository;
import com.beltetix.quyouchat.beauty.bean.StickBean;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;

import java.util.ArrayList;
import java.util.List;

/** The sticker panel: the stickers the server offers (or its masks), the picked one framed and played. */
public class StickerPopup extends PopupWindow {
    /**
     * Handed to the adapter at construction and refilled by show; the position in click events
     * indexes this list.
     */
    private final List<StickBean> stickers = new ArrayList<>();

    public StickerPopup(Activity activity, BeautyParams params, BeautyConfig config, boolean masks) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_sticker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        StickerAdapter adapter = new StickerAdapter(stickers);
        // Any row can be picked; its cache path is stored exactly as the row holds it, and no
        // download happens here.
        adapter.setOnItemClickListener((a, view, position) -> {
            BeautyInfoDepository.Companion.getInstance().setStickerPath(stickers.get(position).getCachePath());
            adapter.setSelectedPosition(position);
        });
        RecyclerView list = getContentView().findViewById(R.id.sticker_popup_list);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        getContentView().findViewById(R.id.sticker_popup_camera).setOnClickListener(v -> params.switchCamera());
        if (masks) {
            BeautyInfoDepository.Companion.getInstance().getMaskItems(items -> show(adapter, items));
        } else {
            BeautyInfoDepository.Companion.getInstance().getStickerItems(items -> show(adapter, items));
        }
    }

    private void show(StickerAdapter adapter, List<StickBean> items) {
        stickers.clear();
        stickers.addAll(items);
        // Restores the highlight for whichever sticker the repository already has, so reopening
        // the panel shows the current choice.
        adapter.selectByCachePath(BeautyInfoDepository.Companion.getInstance().getStickerPath());
    }
}
