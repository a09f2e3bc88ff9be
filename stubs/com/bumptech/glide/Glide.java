// Stand-in for Glide (com.bumptech.glide.Glide): entry point handing out request managers; nothing is
// fetched from the network and no memory cache is kept.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static Glide instance;

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    // No memory cache is kept, so there is nothing to drop.
    public void clearMemory() {
    }
}
