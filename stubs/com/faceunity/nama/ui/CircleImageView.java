// Stand-in for FaceUnity's nama.ui.CircleImageView: the same circular ImageView as de.hdodenhof's.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
