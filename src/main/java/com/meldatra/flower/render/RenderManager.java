/*
 * Keeps the user's beauty choices in the private "beauty" SharedPreferences file and pushes them
 * into a RenderConfig. setRenderer, and its aliases setFuRender and setRenderConfig, store the
 * renderer and apply every stored skin and shape level, then the stored filter. The put methods
 * only write preferences; the reset methods change the given renderer and clear or rewrite the
 * matching keys, so the next setRenderer starts from the renderer's own values.
 */
package com.meldatra.flower.render;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.FilterModel;

import app.beauty.render.RenderConfig;

import java.util.Arrays;
import java.util.List;

/**
 * The beauty settings the user chose, kept on the device (a level of -1 = never set), and the
 * renderer of the camera now on screen, which gets them when it is set.
 */
public final class RenderManager {
    /**
     * Built eagerly; getInstance and get both return this one object.
     */
    private static final RenderManager INSTANCE = new RenderManager();
    private static final String FILTER_ID = "filter_id";
    /**
     * Each skin key is both a preference key and a case in apply; resetMeiFu removes exactly
     * these.
     */
    private static final List<String> SKIN = Arrays.asList("blur_level", "color_level", "red_level",
            "bright_eyes_level", "beauty_teeth_level", "remove_nasolabial_folds_level");
    /**
     * Shape keys, removed together by resetMeiXing.
     */
    private static final List<String> SHAPE = Arrays.asList("enlarge_eye_level", "cheek_thin_level", "chin_level",
            "fore_head_level", "thin_nose_level", "mouth_shape_level");

    /**
     * Only setRenderer assigns it, so getRenderer returns null until then.
     */
    private RenderConfig renderer;

    private RenderManager() {
    }

    public static RenderManager getInstance() {
        return INSTANCE;
    }

    public static RenderManager get() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        // Looked up through the application context on each call, so no Activity is needed.
        return App.getAppContext().getSharedPreferences("beauty", Context.MODE_PRIVATE);
    }

    /** The renderer of the camera on screen; the stored settings are applied to it. */
    public void setRenderer(RenderConfig renderer) {
        this.renderer = renderer;
        // Keys never stored are skipped inside apply, so on a first run the renderer keeps its own
        // values.
        for (String key : SKIN) {
            apply(renderer, key, getLevel(key));
        }
        for (String key : SHAPE) {
            apply(renderer, key, getLevel(key));
        }
        // The filter is applied on every call; with no stored id it falls back to FILTER_ORIGIN.
        renderer.setFilter(getFilterId());
    }

    public void setFuRender(RenderConfig renderer) {
        setRenderer(renderer);
    }

    public void setRenderConfig(RenderConfig renderer) {
        setRenderer(renderer);
    }

    public RenderConfig getRenderer() {
        return renderer;
    }

    private static void apply(RenderConfig r, String key, float level) {
        // Example: a stored 0.5 for blur_level calls setBlurLevel(0.5), while a missing key yields
        // -1 and returns here; putLevel(key, -1) has the same effect as never storing it.
        if (level == -1f) {
            return;
        }
        switch (key) {
            case "blur_level": r.setBlurLevel(level); break;
            case "color_level": r.setColorLevel(level); break;
            case "red_level": r.setRedLevel(level); break;
            case "bright_eyes_level": r.setEyeBrightLevel(level); break;
            case "beauty_teeth_level": r.setToothWhitenLevel(level); break;
            case "remove_nasolabial_folds_level": r.setRemoveNasolabialFoldsLevel(level); break;
            case "enlarge_eye_level": r.setEyeEnlargeLevel(level); break;
            case "cheek_thin_level": r.setCheekThinLevel(level); break;
            case "chin_level": r.setChinLevel(level); break;
            case "fore_head_level": r.setForeheadLevel(level); break;
            case "thin_nose_level": r.setThinNoseLevel(level); break;
            // The default branch serves mouth_shape_level, the only SHAPE key not named above.
            default: r.setMouthShapeLevel(level); break;
        }
    }

    public float getLevel(String key) {
        return prefs().getFloat(key, -1f);
    }

    public void putLevel(String key, float level) {
        // apply() writes to disk in the background, but getLevel sees the new value at once
        // through the same preferences.
        prefs().edit().putFloat(key, level).apply();
    }

    public String getFilterId() {
        return prefs().getString(FILTER_ID, RenderConfig.FILTER_ORIGIN);
    }

    public void putFilterId(String filterId) {
        prefs().edit().putString(FILTER_ID, filterId).apply();
    }

    public List<FilterModel> getFilterList() {
        // A new fixed-size list on each call; each id is what putFilterId stores and setRenderer
        // later passes to setFilter.
        return Arrays.asList(
                new FilterModel(RenderConfig.FILTER_ORIGIN, App.getAppContext().getString(R.string.filter_origin), R.drawable.filter_origin),
                new FilterModel("bailiang", App.getAppContext().getString(R.string.filter_bailiang), R.drawable.filter_bailiang),
                new FilterModel("fennen", App.getAppContext().getString(R.string.filter_fennen), R.drawable.filter_fennen),
                new FilterModel("xiaoqingxin", App.getAppContext().getString(R.string.filter_xiaoqingxin), R.drawable.filter_xiaoqingxin),
                new FilterModel("nuansediao", App.getAppContext().getString(R.string.filter_nuansediao), R.drawable.filter_nuansediao));
    }

    /** Skin back to the renderer's defaults: the stored levels are forgotten. */
    public void resetMeiFu(RenderConfig renderer) {
        // The renderer is reset first, then the keys are removed so a later setRenderer does not
        // apply the old levels again.
        renderer.resetSkin();
        forget(SKIN);
    }

    public void resetMeiXing(RenderConfig renderer) {
        renderer.resetShape();
        forget(SHAPE);
    }

    public void resetFilter(RenderConfig renderer) {
        // Unlike the level resets, the filter key is rewritten to FILTER_ORIGIN instead of
        // removed; getFilterId returns the same value either way.
        renderer.setFilter(RenderConfig.FILTER_ORIGIN);
        putFilterId(RenderConfig.FILTER_ORIGIN);
    }

    private static void forget(List<String> keys) {
        // One editor for all keys, so the removals are written in a single apply.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
