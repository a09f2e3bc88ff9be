// Stand-in for AndPermission's Rationale: goes on with or cancels a request that was explained to the user.
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
