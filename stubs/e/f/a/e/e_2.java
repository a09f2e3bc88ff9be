// Stand-in for Android-PickerView's OnOptionsSelectListener (obfuscated e.f.a.e.e_2).
package e.f.a.e;

import android.view.View;

public interface e_2 {
    /** options1 is the picked row; options2 and options3 (second and third columns) are 0 here. */
    void a(int options1, int options2, int options3, View v);
}
