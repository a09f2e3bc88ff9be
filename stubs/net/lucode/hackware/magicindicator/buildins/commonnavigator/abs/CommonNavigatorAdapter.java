// Stand-in for MagicIndicator (abs.CommonNavigatorAdapter); the real-name face of a.a_2.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;

public abstract class CommonNavigatorAdapter extends a_2 {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    @Override
    public final int a() {
        return getCount();
    }

    @Override
    public final IPagerIndicator b(Context context) {
        return getIndicator(context);
    }

    @Override
    public final IPagerTitleView c(Context context, int index) {
        return getTitleView(context, index);
    }
}
