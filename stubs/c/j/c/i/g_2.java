// Stand-in for c.j.c.i.g_2, flower's obfuscated ResourcesCompat: c = getDrawable.
package c.j.c.i;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class g_2 extends ResourcesCompat {
    public static Drawable c(Resources res, int id, Resources.Theme theme) {
        return getDrawable(res, id, theme);
    }
}
