package richtext.span.build.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** A picture part of a built text; alignment as ImageSpan's (0 bottom, 1 baseline, 2 center). */
public class ImageSpanUnit {
    private final Context context;
    private final Bitmap bitmap;
    private int alignment = ImageSpan.ALIGN_BOTTOM;

    public ImageSpanUnit(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public ImageSpan toSpan() {
        return new ImageSpan(context, bitmap, alignment);
    }
}
