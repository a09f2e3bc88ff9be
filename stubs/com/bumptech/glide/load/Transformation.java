// Stand-in for Glide (load.Transformation): a change applied to a decoded resource; only accepted here,
// as no image is decoded from the network.
package com.bumptech.glide.load;

public interface Transformation<T> {
}
