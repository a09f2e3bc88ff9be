// Stand-in for LRecyclerView's main-thread handler helper under its obfuscated name h.p.a.h.a_2
// (c = post, d = postDelayed).
package h.p.a.h;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean c(Runnable r) {
        return handler.post(r);
    }

    public boolean d(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
