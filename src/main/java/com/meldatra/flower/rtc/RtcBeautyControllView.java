/*
 * Hosts a three-tab settings panel whose tabs move a pager between six level sliders, one slider
 * paired with a six-item picker, and a horizontal filter list. setFuRender must run before the
 * panel does anything useful: it reconciles each level stored in RenderManager with the renderer's
 * own values and then builds the pager adapter. Every slider move divides progress by 100, pushes
 * the level to the renderer and saves it in RenderManager, so the store and the renderer stay in
 * step. The reset button asks RenderManager to reset the current tab's group, then brings that
 * page's widgets back in line.
 */
package com.meldatra.flower.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FilterModel;
import com.meldatra.flower.widget.NoScrollViewPager;

import app.beauty.render.RenderConfig;
import com.meldatra.flower.base.BaseRecyclerAdapter;
import com.meldatra.flower.render.RenderManager;
import app.flower.common.beauty.SeekBarChangeListener;
import app.flower.common.decoration.FilterItemDecoration;
import app.flower.common.decoration.MeiXingItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcBeautyControllView extends FrameLayout {

    @BindView(R.id.tv_mei_fu_tab)
    public TextView tvMeiFuTab;
    @BindView(R.id.tv_mei_xing_tab)
    public TextView tvMeiXingTab;
    @BindView(R.id.tv_filter_tab)
    public TextView tvFilterTab;

    @BindView(R.id.nsv_vp)
    public NoScrollViewPager nsvVp;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    /**
     * Index of the shown page, 0 to 2. It starts at 0 to match the tab the constructor marks
     * selected, and it decides which group the reset button clears.
     */
    public int selectedTab;

    /**
     * Null until setFuRender runs. The reset handler only reaches it after its fuRender check, and
     * a non-null renderer is set in the same call that creates this adapter.
     */
    public NSVPagerAdpter pagerAdapter;

    /**
     * Renderer that every slider and filter click writes to. It is null until setFuRender, and
     * while it is null the reset button does nothing.
     */
    public RenderConfig fuRender;

    /**
     * Static, so it is shared by every instance of this view. It is null until page 1 has been
     * instantiated, each new page 1 replaces it, and its view clears it when detached.
     */
    public static NSVPagerAdpter.MeiXingAdapter meiXingAdapter;

    public RtcBeautyControllView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public static NSVPagerAdpter.MeiXingAdapter getMeiXingAdapter() {
        return meiXingAdapter;
    }

    /**
     * Returns its argument so the caller can store the new adapter in the static field and in its
     * own field in one expression, as setupMeiXingPage does.
     */
    public static NSVPagerAdpter.MeiXingAdapter setMeiXingAdapter(NSVPagerAdpter.MeiXingAdapter val) {
        meiXingAdapter = val;
        return val;
    }

    /**
     * Each level is read from RenderManager and, if still unsaved, seeded from the renderer and
     * saved. The page-0 values plus enlarge_eye_level go into a fresh map for the new pager
     * adapter. Calling this again replaces the adapter, so the pages are built again from the new
     * map.
     */
    public void setFuRender(RenderConfig fuRender) {
        this.fuRender = fuRender;
        // A stored level of -1 means nothing was saved yet, so the renderer's default is used and saved
        float blur = RenderManager.getInstance().getLevel("blur_level");
        if (blur == -1f){
            blur = fuRender.getBlurLevel();
            RenderManager.getInstance().putLevel("blur_level", blur);
        }

        float color = RenderManager.getInstance().getLevel("color_level");
        if (color == -1f){
            color = fuRender.getColorLevel();
            RenderManager.getInstance().putLevel("color_level", color);
        }
        float red = RenderManager.getInstance().getLevel("red_level");
        if (red == -1f){
            red = fuRender.getRedLevel();
            RenderManager.getInstance().putLevel("red_level", red);
        }
        float brightEyes = RenderManager.getInstance().getLevel("bright_eyes_level");
        if (brightEyes == -1f){
            brightEyes = fuRender.getEyeBrightLevel();
            RenderManager.getInstance().putLevel("bright_eyes_level", brightEyes);
        }
        float teeth = RenderManager.getInstance().getLevel("beauty_teeth_level");
        if (teeth == -1f){
            teeth = fuRender.getToothWhitenLevel();
            RenderManager.getInstance().putLevel("beauty_teeth_level", teeth);
        }
        float nasolabial = RenderManager.getInstance().getLevel("remove_nasolabial_folds_level");
        if (nasolabial == -1f){
            nasolabial = fuRender.getRemoveNasolabialFoldsLevel();
            RenderManager.getInstance().putLevel("remove_nasolabial_folds_level", nasolabial);
        }

        // The shape levels below are seeded and saved the same way, but only enlarge_eye_level
        // goes into the map. The others are read straight from RenderManager when their item is
        // picked on page 1.
        float enlargeEye = RenderManager.getInstance().getLevel("enlarge_eye_level");
        if (enlargeEye == -1f){
            enlargeEye = fuRender.getEyeEnlargeLevel();
            RenderManager.getInstance().putLevel("enlarge_eye_level", enlargeEye);
        }
        float cheekThing = RenderManager.getInstance().getLevel("cheek_thin_level");
        if (cheekThing == -1f){
            cheekThing = fuRender.getCheekThinLevel();
            RenderManager.getInstance().putLevel("cheek_thin_level", cheekThing);
        }
        float chin = RenderManager.getInstance().getLevel("chin_level");
        if (chin == -1f){
            chin = fuRender.getChinLevel();
            RenderManager.getInstance().putLevel("chin_level", chin);
        }
        float foreHead = RenderManager.getInstance().getLevel("fore_head_level");
        if (foreHead == -1f){
            foreHead = fuRender.getForeheadLevel();
            RenderManager.getInstance().putLevel("fore_head_level", foreHead);
        }
        float thinNose = RenderManager.getInstance().getLevel("thin_nose_level");
        if (thinNose == -1f){
            thinNose = fuRender.getThinNoseLevel();
            RenderManager.getInstance().putLevel("thin_nose_level", thinNose);
        }
        float mouthShape = RenderManager.getInstance().getLevel("mouth_shape_level");
        if (mouthShape == -1f){
            mouthShape = fuRender.getMouthShapeLevel();
            RenderManager.getInstance().putLevel("mouth_shape_level", mouthShape);
        }
        // Example: a stored blur_level of 0.5 lands here as 0.5 and later shows as progress 50. An
        // unsaved one takes the renderer's value and is saved first, so later reads no longer see
        // -1.
        Map<String, Float> levels = new HashMap<>();
        levels.put("blur_level", blur);
        levels.put("color_level", color);
        levels.put("red_level", red);
        levels.put("bright_eyes_level", brightEyes);
        levels.put("beauty_teeth_level", teeth);
        levels.put("remove_nasolabial_folds_level", nasolabial);
        levels.put("enlarge_eye_level", enlargeEye);
        // The adapter keeps this map by reference, so refreshLevels later updates the same map in
        // place.
        pagerAdapter = new NSVPagerAdpter(getContext(), fuRender, levels);
        nsvVp.setAdapter(pagerAdapter);
    }

    public RtcBeautyControllView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflates the panel into itself, binds the tab, pager and reset views, and marks the first
     * tab selected to match selectedTab's initial 0. The pager gets no adapter here; setFuRender
     * supplies it.
     */
    public RtcBeautyControllView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_rtc_beauty_controll, this);
        ButterKnife.bind(this);
        tvMeiFuTab.setSelected(true);
        tvMeiXingTab.setSelected(false);
        tvFilterTab.setSelected(false);
        // Each tab handler returns early when its tab is already shown. Otherwise it selects
        // itself, records the index, moves the pager, then deselects the other two, so exactly one
        // tab stays selected.
        tvMeiFuTab.setOnClickListener(view -> {
            if (selectedTab == 0) {
                return;
            }
            tvMeiFuTab.setSelected(true);
            selectedTab = 0;
            showSelectedPage();
            tvMeiXingTab.setSelected(false);
            tvFilterTab.setSelected(false);

        });
        tvMeiXingTab.setOnClickListener(view -> {
            if (selectedTab == 1) {
                return;
            }
            tvMeiXingTab.setSelected(true);
            selectedTab = 1;
            showSelectedPage();

            tvMeiFuTab.setSelected(false);
            tvFilterTab.setSelected(false);
        });
        tvFilterTab.setOnClickListener(view -> {
            if (selectedTab == 2) {
                return;
            }
            tvFilterTab.setSelected(true);
            selectedTab = 2;
            showSelectedPage();
            tvMeiFuTab.setSelected(false);
            tvMeiXingTab.setSelected(false);
        });
        // Resets only the group for the visible tab. RenderManager resets the stored and rendered
        // values first, and the page widgets are then refreshed from the result.
        tvReset.setOnClickListener(view -> {
            if (fuRender == null) {
                return;
            }
            if (selectedTab == 0) {
                RenderManager.getInstance().resetMeiFu(fuRender);
                // Re-reads the just-reset stored values into the six page-0 sliders. Setting their
                // progress can fire their listeners, which write the same values back to the
                // renderer and the store.
                pagerAdapter.refreshLevels();
            } else if (selectedTab == 1) {
                RenderManager.getInstance().resetMeiXing(fuRender);
                NSVPagerAdpter.MeiXingAdapter adapter = pagerAdapter.meiXingPageAdapter;
                if(adapter!=null){
                    // Replays the current picker item so the shared slider shows that item's reset
                    // level. The selected item does not change.
                    adapter.confirmSelection();
                }
            } else if (selectedTab == 2) {
                RenderManager.getInstance().resetFilter(fuRender);
                // Only moves the list's highlight back; the renderer's filter was already reset by
                // the RenderManager call above.
                pagerAdapter.resetFilter();
            }
        });
        // With three pages, a limit of 2 keeps both hidden pages alive. The widgets and adapters
        // that pagerAdapter holds therefore stay attached while tabs switch.
        nsvVp.setOffscreenPageLimit(2);
    }

    private void showSelectedPage() {
        // Page index equals tab index, matching the adapter's page order of 0 sliders, 1 picker, 2
        // filters.
        nsvVp.setCurrentItem(selectedTab);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared adapter only while it is still this panel's own. If another panel
        // instance has since built its page 1, that newer adapter is left in place.
        if (pagerAdapter != null && getMeiXingAdapter() == pagerAdapter.meiXingPageAdapter) {
            setMeiXingAdapter(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Builds the three pages on demand and keeps references to their widgets and adapters so the
     * outer reset handler can refresh them later. Each page's fields stay null until that page is
     * first instantiated.
     */
    public static class NSVPagerAdpter extends PagerAdapter {
        public Context context;
        public RenderConfig fuRender;
        public SeekBar mopiSeekBar;
        public SeekBar brightenSeekBar;
        public SeekBar rosySeekBar;
        public SeekBar brightEyesSeekBar;
        public SeekBar teethSeekBar;
        public SeekBar nasolabialSeekBar;

        public FilterAdapter filterAdapter;
        public MeiXingAdapter meiXingPageAdapter;
        /**
         * Starting values for the page-0 sliders plus enlarge_eye_level; a missing key is shown as
         * 0.
         */
        public Map<String, Float> levels;

        public NSVPagerAdpter(Context context, RenderConfig fuRender, @NonNull Map<String, Float> levels) {
            this.context = context;
            this.fuRender = fuRender;
            this.levels = levels;
        }

        @Override
        public int getCount() {
            // Fixed at three pages. instantiateItem sends any index other than 0 or 1 to the
            // filter page.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == o;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only removes the view. The slider and adapter fields still refer to the removed page
            // until that page is built again.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;
            // Pages are inflated without attaching and added to the container only after setup, so
            // their values and listeners are in place when they appear.
            if (position == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.page_meifu, container, false);
                setupMeiFuPage(view);
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.page_meixing, container, false);
                setupMeiXingPage(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.page_filter, container, false);
                setupFilterPage(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * 美型
         */
        private void setupMeiXingPage(View view) {
            // One slider serves all six picker items. The picker's selected index decides which
            // level the slider shows and which level a slider move writes.
            SeekBar seekBar = view.findViewById(R.id.sb_bar);
            RecyclerView recyclerView = view.findViewById(com.funnychat.mask.R.id.rv_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new MeiXingItemDecoration());
            // The new adapter becomes both the shared static adapter and this page's own field.
            // Selecting an item loads its stored level into the slider, and onItemApplied reuses
            // that same path for a reset.
            meiXingPageAdapter = setMeiXingAdapter(new MeiXingAdapter(context, new OnItemChangeListener() {
                @Override
                public void onItemSelected(int selectedIndex) {
                    // Index-to-key order here must match the labels in
                    // MeiXingAdapter.onBindViewHolder and the writes in the slider listener below:
                    // 0 enlarge_eye, 1 cheek_thin, 2 chin, 3 fore_head, 4 thin_nose, 5
                    // mouth_shape. Example: a stored chin_level of 0.5 sets progress 50.
                    switch (selectedIndex) {
                        case 0:
                            int value = (int) (RenderManager.getInstance().getLevel("enlarge_eye_level") * 100);
                            seekBar.setProgress(value);
                            break;
                        case 1:
                            value = (int) (RenderManager.getInstance().getLevel("cheek_thin_level") * 100);
                            seekBar.setProgress(value);
                            break;
                        case 2:
                            value = (int) (RenderManager.getInstance().getLevel("chin_level")*100);
                            seekBar.setProgress(value);
                            break;
                        case 3:
                            value = (int) (RenderManager.getInstance().getLevel("fore_head_level")*100);
                            seekBar.setProgress(value);
                            break;
                        case 4:
                            value = (int) (RenderManager.getInstance().getLevel("thin_nose_level")*100);
                            seekBar.setProgress(value);
                            break;
                        case 5:
                            value = (int) (RenderManager.getInstance().getLevel("mouth_shape_level")*100);
                            seekBar.setProgress(value);
                            break;
                    }
                }

                @Override
                public void onItemApplied(int selectedIndex) {
                    onItemSelected(selectedIndex);
                }
            }));
            recyclerView.setAdapter(getMeiXingAdapter());
            Float enlargeEye = levels.get("enlarge_eye_level");
            // The slider starts on enlarge_eye_level because the picker's selectedIndex starts at
            // 0. The cast truncates rather than rounds: 0.257 becomes (int) 25.7 = 25.
            int value = (int) ((enlargeEye == null ? 0f : enlargeEye) * 100);
            seekBar.setProgress(value);
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reads this page's own adapter; the static one is cleared when the view
                    // detaches.
                    int selectedIndex = meiXingPageAdapter.getSelectedIndex();
                    // Progress is scaled back by 100, so progress 25 gives 0.25. A level read in
                    // as 0.257 and shown as 25 is therefore saved as 0.25 once this fires.
                    float level = progress * 1.0f / 100;
                    // When onItemSelected moves the slider, this runs with the new index already
                    // in place. The click handler sets selectedIndex before calling the listener,
                    // so the loaded value is written back under the right key.
                    switch (selectedIndex) {
                        case 0:
                            fuRender.setEyeEnlargeLevel(level);
                            RenderManager.getInstance().putLevel("enlarge_eye_level", level);
                            break;
                        case 1:
                            fuRender.setCheekThinLevel(level);
                            RenderManager.getInstance().putLevel("cheek_thin_level", level);
                            break;
                        case 2:
                            fuRender.setChinLevel(level);
                            RenderManager.getInstance().putLevel("chin_level", level);
                            break;
                        case 3:
                            fuRender.setForeheadLevel(level);
                            RenderManager.getInstance().putLevel("fore_head_level", level);
                            break;
                        case 4:
                            fuRender.setThinNoseLevel(level);
                            RenderManager.getInstance().putLevel("thin_nose_level", level);
                            break;
                        case 5:
                            fuRender.setMouthShapeLevel(level);
                            RenderManager.getInstance().putLevel("mouth_shape_level", level);
                            break;
                    }
                }
            });

        }

        /**
         * 设置美肤的点位
         */
        private void setupMeiFuPage(@Nullable View view) {
            // With a view, when page 0 is built, it finds and keeps the six sliders. With null,
            // from refreshLevels, it reuses the sliders found earlier, so page 0 must already have
            // been built. Either way it applies the map's levels and sets fresh listeners,
            // replacing any set before.
            if(view != null){
                mopiSeekBar = view.findViewById(R.id.sb_mopi);
            }
            // Example: a blur_level of 0.5 gives progress 50, and a missing key gives 0. On the
            // first call no listener is attached yet, so filling the sliders writes nothing back.
            // On a refresh the earlier listeners are still attached and echo the values to the
            // renderer and store.
            mopiSeekBar.setProgress((int) (100 * (levels.get("blur_level") == null ? 0f : levels.get("blur_level"))));
            if(view != null){
                brightenSeekBar = view.findViewById(R.id.sb_meibai);
            }
            brightenSeekBar.setProgress((int) (100 * (levels.get("color_level") == null ? 0f : levels.get("color_level"))));
            if(view != null){
                rosySeekBar = view.findViewById(R.id.sb_hongrun);
            }
            rosySeekBar.setProgress((int) (100 * (levels.get("red_level") == null ? 0f : levels.get("red_level"))));
            if(view != null){
                brightEyesSeekBar = view.findViewById(R.id.sb_liangyan);
            }
            brightEyesSeekBar.setProgress((int) (100 * (levels.get("bright_eyes_level") == null ? 0f : levels.get("bright_eyes_level"))));
            if(view != null){
                teethSeekBar = view.findViewById(R.id.sb_meiya);
            }
            teethSeekBar.setProgress((int) (100 * (levels.get("beauty_teeth_level") == null ? 0f : levels.get("beauty_teeth_level"))));
            if(view != null){
                nasolabialSeekBar = view.findViewById(R.id.sb_falingwen);
            }
            nasolabialSeekBar.setProgress((int) (100 * (levels.get("remove_nasolabial_folds_level") == null ? 0f : levels.get("remove_nasolabial_folds_level"))));

            // Each listener turns progress p into level p / 100, applies it to the renderer and
            // saves it under the same key read above. The next setFuRender or refreshLevels
            // therefore finds the user's value.
            mopiSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float level = progress * 1.0f / 100;
                    fuRender.setBlurLevel(level);
                    RenderManager.getInstance().putLevel("blur_level", level);
                }
            });
            brightenSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float level = progress * 1.0f / 100;
                    fuRender.setColorLevel(level);
                    RenderManager.getInstance().putLevel("color_level", level);
                }
            });
            rosySeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float level = progress * 1.0f / 100;
                    fuRender.setRedLevel(level);
                    RenderManager.getInstance().putLevel("red_level", level);

                }
            });
            brightEyesSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float level = progress * 1.0f / 100;
                    fuRender.setEyeBrightLevel(level);
                    RenderManager.getInstance().putLevel("bright_eyes_level", level);

                }
            });
            teethSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float level = progress * 1.0f / 100;
                    fuRender.setToothWhitenLevel(level);
                    RenderManager.getInstance().putLevel("beauty_teeth_level", level);
                }
            });
            nasolabialSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float level = progress * 1.0f / 100;
                    fuRender.setRemoveNasolabialFoldsLevel(level);
                    RenderManager.getInstance().putLevel("remove_nasolabial_folds_level", level);
                }
            });
        }

        private void setupFilterPage(View view) {
            RecyclerView recyclerView = view.findViewById(com.funnychat.mask.R.id.rv_list);
            // The list and the initially highlighted id both come from RenderManager, so the page
            // opens on the last filter saved by a click.
            List<FilterModel> filters = RenderManager.getInstance().getFilterList();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new FilterItemDecoration());
            filterAdapter = new FilterAdapter(context,recyclerView, filters, RenderManager.getInstance().getFilterId(), fuRender);
            recyclerView.setAdapter(filterAdapter);
        }

        public void resetFilter() {
            // Does nothing before the filter page has been built.
            if (filterAdapter != null) {
                filterAdapter.resetSelection();
            }
        }

        /**
         * Repeats the page-0 half of setFuRender's seeding and writes the results into the map
         * this adapter already holds. It then refills the existing sliders through setupMeiFuPage.
         * Shape levels and the filter are left untouched.
         */
        public void refreshLevels() {
            float blur = RenderManager.getInstance().getLevel("blur_level");
            if (blur == -1f){
                blur = fuRender.getBlurLevel();
                RenderManager.getInstance().putLevel("blur_level", blur);
            }

            float color = RenderManager.getInstance().getLevel("color_level");
            if (color == -1f){
                color = fuRender.getColorLevel();
                RenderManager.getInstance().putLevel("color_level", color);
            }
            float red = RenderManager.getInstance().getLevel("red_level");
            if (red == -1f){
                red = fuRender.getRedLevel();
                RenderManager.getInstance().putLevel("red_level", red);
            }
            float brightEyes = RenderManager.getInstance().getLevel("bright_eyes_level");
            if (brightEyes == -1f){
                brightEyes = fuRender.getEyeBrightLevel();
                RenderManager.getInstance().putLevel("bright_eyes_level", brightEyes);
            }
            float teeth = RenderManager.getInstance().getLevel("beauty_teeth_level");
            if (teeth == -1f){
                teeth = fuRender.getToothWhitenLevel();
                RenderManager.getInstance().putLevel("beauty_teeth_level", teeth);
            }
            float nasolabial = RenderManager.getInstance().getLevel("remove_nasolabial_folds_level");
            if (nasolabial == -1f){
                nasolabial = fuRender.getRemoveNasolabialFoldsLevel();
                RenderManager.getInstance().putLevel("remove_nasolabial_folds_level", nasolabial);
            }
            levels.put("blur_level", blur);
            levels.put("color_level", color);
            levels.put("red_level", red);
            levels.put("bright_eyes_level", brightEyes);
            levels.put("beauty_teeth_level", teeth);
            levels.put("remove_nasolabial_folds_level", nasolabial);

           // Null tells setupMeiFuPage to keep the sliders it found when page 0 was built.
           setupMeiFuPage(null);
        }

        /**
         * Shows the filter list with one highlighted id; the renderer passed in as listener
         * receives each clicked id.
         */
        public static class FilterAdapter extends BaseRecyclerAdapter<FilterItemHolder> {
            public RecyclerView recyclerView;
            public List<FilterModel> filters;
            /**
             * Compared with each item's id to decide the highlighted name. A null or unmatched id
             * leaves no item highlighted.
             */
            public String selectedId;
            public RenderConfig listener;

            public FilterAdapter(Context context, RecyclerView recyclerView, List<FilterModel> filters, String selectedId, RenderConfig listener) {
                super(context);
                this.recyclerView = recyclerView;
                this.filters = filters;
                this.selectedId = selectedId;
                this.listener = listener;
            }

            @NonNull
            @Override
            public FilterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
                return new FilterItemHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull FilterItemHolder holder, int position) {
                FilterModel filterModel = filters.get(position);
                holder.tvName.setSelected(filterModel.getId().equals(selectedId));
                holder.ivIcon.setImageResource(filterModel.getIconResId());
                holder.tvName.setText(filterModel.getName());
                // A click updates the highlight and rebinds every row so the previous row loses
                // it. It then applies the filter to the renderer and saves the id for the next
                // time the page is built.
                holder.itemView.setOnClickListener(view -> {
                    selectedId = filterModel.getId();
                    notifyDataSetChanged();
                    listener.setFilter(selectedId);
                    RenderManager.getInstance().putFilterId(selectedId);
                });

            }

            /**
             * Highlights the item whose id is "origin" and scrolls to the start of the list.
             * Neither the renderer nor the saved id changes here; the caller resets those
             * separately.
             */
            public void resetSelection() {
                selectedId = "origin";
                notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(0);
            }

            @Override
            public int getItemCount() {
                return filters.size();
            }
        }

        /**
         * Fixed six-item picker with a single selected index. It holds no levels itself and
         * reports selection through OnItemChangeListener.
         */
        public static class MeiXingAdapter extends BaseRecyclerAdapter<MeiXingItemHolder> {
            public OnItemChangeListener listener;
            /**
             * Starts at 0, matching the slider's initial enlarge_eye_level, and changes only on an
             * item click.
             */
            public int selectedIndex;

            public MeiXingAdapter(Context context, OnItemChangeListener listener) {
                super(context);
                this.listener = listener;

            }

            @NonNull
            @Override
            public MeiXingItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_mei_xing, parent, false);
                return new MeiXingItemHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MeiXingItemHolder holder, int position) {
                // Each position has a fixed label and a selected or unselected icon. getItemCount
                // is 6, so positions outside 0 to 5 never reach this switch.
                switch (position) {
                    case 0:
                        holder.tvName.setText(R.string.da_yan);
                        if (selectedIndex == 0) {
                            holder.tvName.setSelected(true);
                            holder.ivIcon.setImageResource(R.mipmap.da_yan_selected);
                        } else {
                            holder.tvName.setSelected(false);
                            holder.ivIcon.setImageResource(R.mipmap.da_yan_diselected);
                        }
                        break;
                    case 1:
                        holder.tvName.setText(R.string.shou_lian);
                        if (selectedIndex == 1) {
                            holder.tvName.setSelected(true);
                            holder.ivIcon.setImageResource(R.mipmap.shou_lian_selected);
                        } else {
                            holder.tvName.setSelected(false);
                            holder.ivIcon.setImageResource(R.mipmap.shou_lian_diselected);
                        }
                        break;
                    case 2:
                        holder.tvName.setText(R.string.xia_ba);
                        if (selectedIndex == 2) {
                            holder.tvName.setSelected(true);
                            holder.ivIcon.setImageResource(R.mipmap.xia_ba_selected);
                        } else {
                            holder.tvName.setSelected(false);
                            holder.ivIcon.setImageResource(R.mipmap.xia_ba_diselected);
                        }
                        break;
                    case 3:
                        holder.tvName.setText(R.string.e_tou);
                        if (selectedIndex == 3) {
                            holder.tvName.setSelected(true);
                            holder.ivIcon.setImageResource(R.mipmap.e_tou_selected);
                        } else {
                            holder.tvName.setSelected(false);
                            holder.ivIcon.setImageResource(R.mipmap.e_tou_diselected);
                        }
                        break;
                    case 4:
                        holder.tvName.setText(R.string.shou_bi);
                        if (selectedIndex == 4) {
                            holder.tvName.setSelected(true);
                            holder.ivIcon.setImageResource(R.mipmap.shou_bi_selected);
                        } else {
                            holder.tvName.setSelected(false);
                            holder.ivIcon.setImageResource(R.mipmap.shou_bi_diselected);
                        }
                        break;
                    case 5:
                        holder.tvName.setText(R.string.zui_xing);
                        if (selectedIndex == 5) {
                            holder.tvName.setSelected(true);
                            holder.ivIcon.setImageResource(R.mipmap.zui_xing_selected);
                        } else {
                            holder.tvName.setSelected(false);
                            holder.ivIcon.setImageResource(R.mipmap.zui_xing_diselected);
                        }
                        break;
                }
                // selectedIndex is set before notifying and calling the listener. The rebind then
                // shows the new highlight, and the slider listener reads the new index when the
                // progress changes.
                holder.itemView.setOnClickListener(view -> {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if(listener!=null){
                        listener.onItemSelected(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return 6;
            }
            public int getSelectedIndex(){
                return selectedIndex;
            }

            /**
             * Re-announces the current index without changing it. The reset button uses this to
             * reload the slider after the shape levels are reset.
             */
            public void confirmSelection() {
                if(listener!=null){
                    listener.onItemApplied(selectedIndex);
                }
            }
        }

        public static class MeiXingItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_icon)
            public ImageView ivIcon;
            @BindView(com.funnychat.mask.R.id.tv_name)
            public TextView tvName;

            public MeiXingItemHolder(@NonNull View itemView) {
                super(itemView);
                // Fills ivIcon and tvName from the inflated row, so the row layout must contain
                // both ids or binding fails.
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * onItemSelected follows a user click and onItemApplied follows a reset. In this file both
         * load the stored level into the slider.
         */
        public interface OnItemChangeListener {
            void onItemSelected(int selectedIndex);

            void onItemApplied(int selectedIndex);
        }

        public static class FilterItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_icon)
            public ImageView ivIcon;
            @BindView(com.funnychat.mask.R.id.tv_name)
            public TextView tvName;

            public FilterItemHolder(@NonNull View itemView) {
                super(itemView);
                // Same binding as the picker row. The filter row layout must also carry both the
                // icon and the name ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
