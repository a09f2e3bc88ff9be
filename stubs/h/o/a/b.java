// Stand-in for the install-attribution SDK (obfuscated h.o.a.b; service not rebuilt).
package h.o.a;

import android.os.Handler;
import android.os.Looper;

import h.o.a.e.c;

/**
 * No install is attributed, so the listener is told, on the main thread, that there is no data.
 */
public final class b {

    private b() {
    }

    /** Asks for the install parameters. */
    public static void b(c listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(null, new h.o.a.e.b()));
    }
}
