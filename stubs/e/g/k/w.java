// Stand-in for e.g.k.w, quyouchat's obfuscated ViewCompat: H = getTranslationX.
package e.g.k;

import android.view.View;

public class w {
    public static float H(View view) {
        return view.getTranslationX();
    }
}
