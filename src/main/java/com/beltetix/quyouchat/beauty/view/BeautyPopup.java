/*
 * Builds its content from a layout and wires two horizontal lists to the BeautyInfoDepository
 * singleton, which holds the face values and the chosen filter path. Face rows are read from the
 * repository into faceItems; the slider shows the selected row and writes back only on release.
 * The filter list is fetched the first time that tab opens while it is still empty. A missing
 * filter is downloaded on a worker thread, then back on the UI thread its path is stored in
 * SenseDatabase before the row is selected.
 */
package com.beltetix.quyouchat.beauty.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.beauty.adapter.BeautyFaceAdapter;
import com.beltetix.quyouchat.beauty.adapter.FilterAdapter;
import com.beltetix.quyouchat.beauty.bean.BeautyInfoDepository;
import com.beltetix.quyouchat.beauty.bean.BeautyParamItem;
import com.beltetix.quyouchat.beauty.bean.FilterItem;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.database.beauty.databse.SenseDatabase;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;
import com.beltetix.quyouchat.image.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The beauty panel: face sliders (smooth, whiten, ... saved as the user sets them) and filters,
 * downloaded when first picked and kept in the effects database; it flips the camera too.
 */
public class BeautyPopup extends PopupWindow {
    private final Activity activity;
    private final List<BeautyParamItem> faceItems = new ArrayList<>();
    private final BeautyFaceAdapter faceAdapter = new BeautyFaceAdapter(faceItems);
    private final List<FilterItem> filterItems = new ArrayList<>();
    private final FilterAdapter filterAdapter = new FilterAdapter(filterItems);
    /**
     * Filters whose download is running; add happens in the click handler and remove inside
     * runOnUiThread, so both run on the UI thread, and a second tap on an item already here does
     * nothing.
     */
    private final Set<FilterItem> downloading = new HashSet<>();
    private final TextView faceTab;
    private final TextView filterTab;
    private final RecyclerView faceList;
    private final RecyclerView filterList;
    private final View seekBarView;
    private final SeekBar seekBar;
    /**
     * Index into faceItems of the row the slider edits; it starts at 0 and survives reloads, so a
     * reset keeps the same row selected.
     */
    private int selected;

    public BeautyPopup(Activity activity, BeautyParams params, BeautyConfig config) {
        // The popup is built focusable, so it takes touch and key input ahead of the activity;
        // together with setOutsideTouchable, a tap outside it is handed to the popup.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_beauty, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View root = getContentView();
        setOutsideTouchable(true);
        faceTab = root.findViewById(R.id.beauty_popup_tab_face);
        filterTab = root.findViewById(R.id.beauty_popup_tab_filter);
        faceList = root.findViewById(R.id.beauty_popup_face_list);
        filterList = root.findViewById(R.id.beauty_popup_filter_list);
        seekBarView = root.findViewById(R.id.beauty_popup_seekbar);
        seekBar = root.findViewById(R.id.beauty_seekbar);

        faceList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        faceList.setAdapter(faceAdapter);
        faceAdapter.setOnItemClickListener((adapter, view, position) -> selectFace(position));
        filterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener((adapter, view, position) -> selectFilter(position));
        // Only the release is handled, so the repository is written once per drag rather than on
        // every progress step.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                saveFace(bar.getProgress());
            }
        });
        faceTab.setOnClickListener(v -> showTab(false));
        filterTab.setOnClickListener(v -> showTab(true));
        // When the config turns filters off the tab is gone, so showTab(true) is never reached and
        // the filter list is never loaded.
        filterTab.setVisibility(config.isFilters() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.beauty_popup_camera).setOnClickListener(v -> params.switchCamera());
        // Reset asks the repository to restore its defaults, then reloads faceItems so the list
        // and slider show the restored values.
        root.findViewById(R.id.beauty_popup_reset).setOnClickListener(v -> {
            BeautyInfoDepository.Companion.getInstance().saveBeautyItemsReset();
            loadFaces();
        });
        loadFaces();
    }

    /**
     * Replaces the rows with the repository's current list and reselects the previous index
     * clamped to the last row; for example, selected 5 with 4 rows picks 3.
     */
    private void loadFaces() {
        faceItems.clear();
        faceItems.addAll(BeautyInfoDepository.Companion.getInstance().getBeautyItems());
        selectFace(Math.min(selected, faceItems.size() - 1));
    }

    private void selectFace(int position) {
        selected = position;
        faceAdapter.setSelectedPosition(position);
        // A stored strength is shown on the 0 to 100 slider; Math.round turns 0.357 into 36
        // instead of truncating to 35.
        seekBar.setProgress(Math.round(faceItems.get(position).getValue() * 100));
    }

    /** The slider's value (0 to 100) becomes the selected beauty's strength (0 to 1) and is kept. */
    private void saveFace(int progress) {
        BeautyParamItem item = faceItems.get(selected);
        // For example, a release at 40 stores 0.4, and that value is saved under the item's beauty
        // type.
        item.setValue(progress / 100f);
        BeautyInfoDepository.Companion.getInstance().saveBeautyItems(item.getBeauty_type(), item.getValue());
    }

    /**
     * Swaps which list is visible and highlights the active tab's text; the slider belongs to the
     * face tab, so it hides with that tab.
     */
    private void showTab(boolean filters) {
        faceTab.setTextColor(filters ? Color.parseColor("#999999") : Color.WHITE);
        filterTab.setTextColor(filters ? Color.WHITE : Color.parseColor("#999999"));
        faceList.setVisibility(filters ? View.GONE : View.VISIBLE);
        seekBarView.setVisibility(filters ? View.GONE : View.VISIBLE);
        filterList.setVisibility(filters ? View.VISIBLE : View.GONE);
        // The load runs only while the list is empty, so reopening the tab reuses the earlier
        // result; the callback then marks the row whose cache path matches the one the repository
        // holds.
        if (filters && filterItems.isEmpty()) {
            BeautyInfoDepository.Companion.getInstance().getFilterItems(items -> {
                filterItems.clear();
                filterItems.addAll(items);
                filterAdapter.selectByCachePath(BeautyInfoDepository.Companion.getInstance().getFilterPath());
            });
        }
    }

    /** The first item is no filter; a filter not downloaded yet is fetched first. */
    private void selectFilter(int position) {
        FilterItem item = filterItems.get(position);
        // Row 0, and any row that already has a cache path, is applied at once by storing its
        // path; only other rows need a download.
        if (position == 0 || item.getCachePath() != null) {
            BeautyInfoDepository.Companion.getInstance().setFilterPath(item.getCachePath());
            filterAdapter.setSelectedPosition(position);
            return;
        }
        // Set.add returns false when this item is already being downloaded.
        if (!downloading.add(item)) {
            return;
        }
        // Network and file work run off the UI thread; the result returns to it through
        // runOnUiThread because the adapter, the set and the toast are touched there.
        new Thread(() -> {
            File file = download(item);
            activity.runOnUiThread(() -> {
                downloading.remove(item);
                if (file == null) {
                    CommonUtils.showToast("滤镜下载失败");
                    return;
                }
                // The path is set before the recursive call, so the second selectFilter takes the
                // direct branch and stores the path instead of downloading again.
                item.setCachePath(file.getPath());
                SenseDatabase.Companion.getDatabase(activity).getSenseDao().saveFilter(item);
                selectFilter(position);
            });
        }, "filter-download").start();
    }

    private File download(FilterItem item) {
        // Filters go under filters in the app's private files directory, named after the filter,
        // so downloading the same name again overwrites the file.
        File file = new File(new File(activity.getFilesDir(), "filters"), item.getName() + ".filter");
        try {
            file.getParentFile().mkdirs();
            // The item's url is passed through ApiUrls.getUrl, as the app's other requests are.
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.getUrl(item.getUrl())).openConnection();
            // try-with-resources closes both streams, and the finally block then disconnects.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return file;
        } catch (Exception e) {
            Logger.getInstance().logException(e);
            return null;
        }
    }
}
