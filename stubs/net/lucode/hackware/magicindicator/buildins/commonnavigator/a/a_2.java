// Stand-in for MagicIndicator's CommonNavigatorAdapter under its obfuscated name commonnavigator.a.a_2:
// a = getCount, b = getIndicator, c = getTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

public abstract class a_2 {
    public abstract int a();

    public abstract c b(Context context);

    public abstract d_2 c(Context context, int index);
}
