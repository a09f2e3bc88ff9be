// Stand-in for MagicIndicator's ViewPagerHelper under its obfuscated name e_2 (a = bind).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class e_2 {
    public static void a(MagicIndicator indicator, ViewPager pager) {
        ViewPagerHelper.bind(indicator, pager);
    }
}
