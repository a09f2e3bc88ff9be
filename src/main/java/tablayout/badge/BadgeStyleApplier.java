/*
 * Keeps tab badge styling in two places: the inherited badge properties from BaseBadge and a
 * BadgeConfig holding the same values. initAttribute reads each tab_badge attribute from XML,
 * falling back to the config's current value. It applies the value to the badge, then copies the
 * applied value back into the config, so afterwards the config mirrors the XML. applyConfig goes
 * the other way and pushes a given config into the badge properties. The badge text from XML is
 * kept in the text field rather than applied to the badge.
 */
package tablayout.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.angcyo.tablayout.R;

public class BadgeStyleApplier extends BaseBadge {
    /**
     * Starts from zeros, false and nulls, and these are the fallbacks initAttribute uses for any
     * attribute the XML leaves out.
     */
    public final BadgeConfig config = new BadgeConfig(null, 0, 0, 0, 0, 0, 0.0F, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0, 0, 2097151, null);

    /**
     * Set only by initAttribute from tab_badge_text, and null when the attribute is absent.
     * applyConfig never changes it.
     */
    public String text;

    public final BadgeConfig getConfig() {
        return this.config;
    }

    /**
     * Copies the visual fields of the given config into the badge properties. The anchor index and
     * ignore-padding flag are not applied. this.config is left unchanged unless the same object is
     * passed, so getConfig may not reflect what was applied.
     */
    public final void applyConfig(BadgeConfig badgeConfig) {
        setBadgeSolidColor(badgeConfig.getSolidColor());
        setBadgeStrokeColor(badgeConfig.getStrokeColor());
        setBadgeStrokeWidth(badgeConfig.getStrokeWidth());
        setBadgeTextColor(badgeConfig.getTextColor());
        setBadgeGravity(badgeConfig.getGravity());
        setBadgeOffsetX(badgeConfig.getOffsetX());
        setBadgeOffsetY(badgeConfig.getOffsetY());
        setBadgeCircleOffsetX(badgeConfig.getCircleOffsetX());
        setBadgeCircleOffsetY(badgeConfig.getCircleOffsetY());
        setBadgeCircleRadius(badgeConfig.getCircleRadius());
        setBadgePaddingLeft(badgeConfig.getPaddingLeft());
        setBadgePaddingRight(badgeConfig.getPaddingRight());
        setBadgePaddingTop(badgeConfig.getPaddingTop());
        setBadgePaddingBottom(badgeConfig.getPaddingBottom());
        setBadgeTextSize(badgeConfig.getTextSize());
        setBadgeRadius(badgeConfig.getRadius());
        setBadgeMinHeight(badgeConfig.getMinHeight());
        setBadgeMinWidth(badgeConfig.getMinWidth());
        setBadgeText(badgeConfig.getText());
    }

    @Override
    public void initAttribute(Context context, AttributeSet attributeSet) {
        // The TypedArray is recycled before the superclass reads attributes, so no value may be
        // read from it after the recycle call.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DslTabLayout);
        setBadgeSolidColor(obtainStyledAttributes.getColor(R.styleable.DslTabLayout_tab_badge_solid_color, this.config.getSolidColor()));
        this.config.setSolidColor(getBadgeSolidColor());
        setBadgeTextColor(obtainStyledAttributes.getColor(R.styleable.DslTabLayout_tab_badge_text_color, this.config.getTextColor()));
        this.config.setTextColor(getBadgeTextColor());
        setBadgeStrokeColor(obtainStyledAttributes.getColor(R.styleable.DslTabLayout_tab_badge_stroke_color, this.config.getStrokeColor()));
        this.config.setStrokeColor(getBadgeStrokeColor());
        setBadgeStrokeWidth(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_stroke_width, this.config.getStrokeWidth()));
        this.config.setStrokeWidth(getBadgeStrokeWidth());
        setBadgeGravity(obtainStyledAttributes.getInt(R.styleable.DslTabLayout_tab_badge_gravity, this.config.getGravity()));
        this.config.setGravity(getBadgeGravity());
        setBadgeOffsetX(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_offset_x, this.config.getOffsetX()));
        this.config.setOffsetX(getBadgeOffsetX());
        setBadgeOffsetY(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_offset_y, this.config.getOffsetY()));
        this.config.setOffsetY(getBadgeOffsetY());
        setBadgeCircleOffsetX(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_circle_offset_x, this.config.getCircleOffsetX()));
        this.config.setCircleOffsetX(getBadgeCircleOffsetX());
        setBadgeCircleOffsetY(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_circle_offset_y, this.config.getCircleOffsetY()));
        this.config.setCircleOffsetY(getBadgeCircleOffsetY());
        setBadgeCircleRadius(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_circle_radius, this.config.getCircleRadius()));
        this.config.setCircleRadius(getBadgeCircleRadius());
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_radius, this.config.getRadius());
        setBadgeRadius(dimensionPixelOffset);
        this.config.setRadius(dimensionPixelOffset);
        setBadgePaddingLeft(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_padding_left, this.config.getPaddingLeft()));
        this.config.setPaddingLeft(getBadgePaddingLeft());
        setBadgePaddingRight(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_padding_right, this.config.getPaddingRight()));
        this.config.setPaddingRight(getBadgePaddingRight());
        setBadgePaddingTop(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_padding_top, this.config.getPaddingTop()));
        this.config.setPaddingTop(getBadgePaddingTop());
        setBadgePaddingBottom(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_padding_bottom, this.config.getPaddingBottom()));
        this.config.setPaddingBottom(getBadgePaddingBottom());
        this.text = obtainStyledAttributes.getString(R.styleable.DslTabLayout_tab_badge_text);
        // Text size is read as whole pixels, and the float default is truncated to int: a config
        // size of 12.7 becomes 12 when the attribute is absent.
        setBadgeTextSize(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_text_size, (int) this.config.getTextSize()));
        this.config.setTextSize(getBadgeTextSize());
        // The anchor index and ignore-padding flag have no badge setter call here, so they are
        // stored only in the config.
        this.config.setAnchorChildIndex(obtainStyledAttributes.getInteger(R.styleable.DslTabLayout_tab_badge_anchor_child_index, this.config.getAnchorChildIndex()));
        this.config.setIgnoreChildPadding(obtainStyledAttributes.getBoolean(R.styleable.DslTabLayout_tab_badge_ignore_child_padding, this.config.getIgnoreChildPadding()));
        // getLayoutDimension also accepts match_parent and wrap_content, which it returns as -1
        // and -2; the minimum sizes likewise go only into the config.
        this.config.setMinWidth(obtainStyledAttributes.getLayoutDimension(R.styleable.DslTabLayout_tab_badge_min_width, this.config.getMinWidth()));
        this.config.setMinHeight(obtainStyledAttributes.getLayoutDimension(R.styleable.DslTabLayout_tab_badge_min_height, this.config.getMinHeight()));
        obtainStyledAttributes.recycle();
        // Runs after this class has set its badge values and recycled its own TypedArray.
        super.initAttribute(context, attributeSet);
    }

    public final String getText() {
        return this.text;
    }
}
