/*
 * Blurs a bitmap in place with the RenderScript blur intrinsic, keeping one RenderScript context
 * per instance. getBlurBitmap copies the pixels into an input allocation, blurs them into a
 * same-typed output allocation, copies the result back into the bitmap and frees both allocations
 * and the script.
 */
package com.rennetia.stackblur;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.ref.SoftReference;

public class RenderScriptBitmapBlur {
    public RenderScript renderScript;

    public RenderScriptBitmapBlur(@NonNull Context context) {
        renderScript = RenderScript.create(context);
    }

    /**
     * 获得模糊图片
     *
     * @param radius 范围在 1 -25 之间
     * @param softReference 要模糊的图片，模糊结果直接写回该图片
     */
    public Bitmap getBlurBitmap(@IntRange(from = 1, to = 25) int radius, SoftReference<Bitmap> softReference) {
        final Bitmap bitmap = softReference.get();
        // The garbage collector may already have cleared the soft reference; in that case nothing
        // is blurred and null is returned.
        if (bitmap == null) {
            return null;
        }
        /*根据bitmap 创建acllocation*/
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        /*创建一个与input相同结构的allocation*/
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        /*blur是谷歌提供的模糊算法*/
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // setRadius rejects values outside 1 to 25, so a radius of 30 throws here.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        scriptIntrinsicBlur.destroy();

        return bitmap;

    }

}
