// Stand-in for androidx.multidex.MultiDex: nothing to install on a single-dex host.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
