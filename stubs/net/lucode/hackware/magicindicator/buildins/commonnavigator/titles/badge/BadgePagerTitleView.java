// Stand-in for MagicIndicator (titles.badge.BadgePagerTitleView): wraps a title view and shows a badge
// view placed by its x and y rules against the title's text; the badge goes away when the title is
// selected unless auto-cancel is off.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * This stub differs from the library's BadgePagerTitleView in three ways. The y rule ignores its
 * anchor and always measures from the text's top. The x rule uses the text's left edge for any
 * anchor but CONTENT_RIGHT. setBadgeView(null) throws in addView here, while the library accepts
 * null and removes the badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;
    private View badge;
    private BadgeRule xRule;
    private BadgeRule yRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView title) {
        if (inner != null) {
            removeView((View) inner);
        }
        inner = title;
        addView((View) title, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        if (badge != null) {
            removeView(badge);
        }
        badge = badgeView;
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXBadgeRule(BadgeRule rule) {
        xRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yRule = rule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badge == null || !(inner instanceof View)) {
            return;
        }
        View title = (View) inner;
        float contentLeft = title.getLeft();
        float contentRight = title.getRight();
        float contentTop = title.getTop();
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            Paint.FontMetrics metrics = text.getPaint().getFontMetrics();
            float textWidth = text.getPaint().measureText(text.getText().toString());
            float centreX = title.getLeft() + title.getWidth() / 2f;
            contentLeft = centreX - textWidth / 2;
            contentRight = centreX + textWidth / 2;
            contentTop = title.getTop() + title.getHeight() / 2f - (metrics.descent - metrics.ascent) / 2;
        }
        int x = badge.getLeft();
        int y = badge.getTop();
        if (xRule != null) {
            x = (int) ((xRule.anchor == BadgeAnchor.CONTENT_RIGHT ? contentRight : contentLeft) + xRule.offset);
        }
        if (yRule != null) {
            y = (int) (contentTop + yRule.offset);
        }
        badge.layout(x, y, x + badge.getMeasuredWidth(), y + badge.getMeasuredHeight());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) {
            inner.onSelected(index, totalCount);
        }
        if (autoCancelBadge && badge != null) {
            removeView(badge);
            badge = null;
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) {
            inner.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (inner != null) {
            inner.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (inner != null) {
            inner.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}
