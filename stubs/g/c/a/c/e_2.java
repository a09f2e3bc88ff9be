// Stand-in for SimplifySpan's network image unit (obfuscated g.c.a.c.e_2): keeps the image's w x h place in the text; nothing is downloaded.
package g.c.a.c;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import cn.iwgang.simplifyspan.unit.BaseSpecialUnit;

public class e_2 extends BaseSpecialUnit {
    private final int width;
    private final int height;

    public e_2(TextView textView, String url, int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the gravity. */
    public void m(int gravity) {
        this.gravity = gravity;
    }

    /** Sets the spacing before the image, in px. */
    public void n(int px) {
        left = px;
    }

    /** Sets the spacing after the image, in px. */
    public void o(int px) {
        right = px;
    }

    @Override
    public CharSequence toSpanned() {
        return image(new ColorDrawable(0), width, height);
    }
}
