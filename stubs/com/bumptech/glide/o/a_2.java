// Stand-in for Glide's AppGlideModule under its obfuscated name o.a_2: the base of the app's module.
package com.bumptech.glide.o;

public abstract class a_2 {
}
