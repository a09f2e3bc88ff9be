// Stand-in for a Glide bitmap transformation under its obfuscated name load.q.d.k_2; only accepted,
// as no image is decoded from the network here.
package com.bumptech.glide.load.q.d;

public class k_2 {
}
