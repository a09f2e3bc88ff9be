// Stand-in for AndPermission's PermissionListener (com.yanzhenjie.permission.PermissionListener).
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantedPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
