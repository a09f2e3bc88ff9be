// Stand-in for Glide (module.AppGlideModule): the base of the app's module.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
