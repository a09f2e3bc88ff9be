// Stand-in for ImmersionBar under flower's obfuscated name e.n.a.f_2: lays the activity under a
// coloured (default transparent) status bar. h = with(activity), a(dark, alpha) = statusBarDarkFont
// (alpha would only tint where dark icons are unsupported, never on this API level), g = statusBarColor,
// a(b) = hideBar, c = init (applies the settings to the window).
package e.n.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class f_2 {
    private final Activity activity;
    private boolean darkFont;
    private int statusBarColor = Color.TRANSPARENT;
    private b hide;

    private f_2(Activity activity) {
        this.activity = activity;
    }

    public static f_2 h(Activity activity) {
        return new f_2(activity);
    }

    public f_2 a(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        return this;
    }

    public f_2 g(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    public f_2 a(b barHide) {
        hide = barHide;
        return this;
    }

    public void c() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (hide == b.FLAG_HIDE_NAVIGATION_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** a() = destroy: the stand-in keeps nothing per activity. */
    public void a() {
    }
}
