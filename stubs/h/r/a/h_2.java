// Stand-in for ImmersionBar under quyouchat's obfuscated name h.r.a.h_2: h0 = with(activity),
// a0 = statusBarDarkFont, B = init; the window work is that of e.n.a.f_2.
package h.r.a;

import android.app.Activity;

import e.n.a.f_2;

public class h_2 {
    private final f_2 bar;

    private h_2(Activity activity) {
        bar = f_2.h(activity);
    }

    public static h_2 h0(Activity activity) {
        return new h_2(activity);
    }

    public h_2 a0(boolean isDarkFont) {
        bar.a(isDarkFont, 0f);
        return this;
    }

    public void B() {
        bar.c();
    }
}
