// Stand-in for the Getui push manager: binding an alias is accepted, no push connection is made.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias) {
        return alias != null && !alias.isEmpty();
    }
}
