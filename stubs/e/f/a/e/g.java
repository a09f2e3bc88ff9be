// Stand-in for Android-PickerView's OnTimeSelectListener (obfuscated package e.f.a.e).
package e.f.a.e;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
