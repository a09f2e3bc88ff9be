// Stand-in for AndPermission's PermissionListener (obfuscated com.yanzhenjie.permission.d_2).
package com.yanzhenjie.permission;

import java.util.List;

public interface d_2 {
    void onSucceed(int requestCode, List<String> grantedPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
