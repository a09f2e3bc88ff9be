// Stand-in for Glide under its obfuscated name e.g.a.b (Glide): e(context) = with(context).
package e.g.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class b {
    private b() {
    }

    public static RequestManager e(Context context) {
        return Glide.with(context);
    }
}
