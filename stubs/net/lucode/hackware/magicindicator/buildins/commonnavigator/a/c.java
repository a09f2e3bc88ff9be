// Stand-in for MagicIndicator's IPagerIndicator under its obfuscated name commonnavigator.a.c: drawn
// under the titles, given their views and the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.view.View;

import java.util.List;

public interface c {
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
