/*
 * Tests whether a gravity is centered on both axes, resolving start and end as left-to-right.
 */
package tablayout.badge;

import android.view.Gravity;

public final class GravityUtil {
    public static final boolean isCenteredGravity(int i) {
        int absoluteGravity = Gravity.getAbsoluteGravity(i, 0) & 7;
        return (i & 112) == 16 && absoluteGravity == 1;
    }
}
