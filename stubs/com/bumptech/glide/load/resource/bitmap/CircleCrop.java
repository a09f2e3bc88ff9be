// Stand-in for Glide (load.resource.bitmap.CircleCrop): the circle crop transformation; only accepted,
// as no image is decoded from the network here.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class CircleCrop implements Transformation<Bitmap> {
}
