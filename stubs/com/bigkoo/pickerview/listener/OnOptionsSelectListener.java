// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options1 is the picked row; options2 and options3 (second and third columns) are 0 here. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
