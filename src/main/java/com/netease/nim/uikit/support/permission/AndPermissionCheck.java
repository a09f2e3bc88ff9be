/*
 * Permission checks for the app, with callbacks through AndPermissionCheckListener.
 * checkPermission takes a list of permission names. Below Android 6.0 it probes camera and audio
 * access with helper classes. From 6.0 it uses the AndPermission library, requesting any
 * permission not yet held and re-checking the result before calling onSucceed or onFailed. Static
 * helpers test single or grouped permissions and read the system-alert-window app-op through
 * reflection. checkSystemAlertWindowPermission reports to the listener only when the overlay
 * permission is already granted.
 */
package com.netease.nim.uikit.support.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.permission.AudioPermission;
import com.beltetix.quyouchat.image.permission.CameraPermission;
import com.beltetix.quyouchat.image.permission.overlay.OverlayPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndPermissionCheck {
    /**
     * Set only by checkSystemAlertWindowPermission; the weak reference does not keep the Context
     * alive.
     */
    private WeakReference<Context> context;

    private AndPermissionCheckListener listener;

    /**
     * Ready-made groups for callers of checkPermission or lacksPermissions.
     */
    public static String[] permissionsReadWrite = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String [] permissionsLocation={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
    public AndPermissionCheck( AndPermissionCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when the app-op mode equals MODE_ALLOWED; API levels below 19 and any
     * reflection failure both give false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // AppOpsManager.checkOp with this int-op signature is not public API, so it is
                // looked up and invoked by reflection on the runtime class.
                Class c = Class.forName(manager.getClass().getName());
                Method m = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (int) m.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                Log.e("399", " property: " + property);
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("399", "Below API 19 cannot invoke!");
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isFloatWindowOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
        } else {
            // Pre-19 fallback tests bit 27 of the application info flags, for example flags
            // 0x08000000 gives true.
            if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True only for an explicit PERMISSION_DENIED result.
     */
    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager
                .PERMISSION_DENIED;
    }

    /**
     * True as soon as any one permission is missing; an empty array gives false.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every outcome is reported with the full requested list rather than the library's own granted
     * or denied lists.
     */
    public void checkPermission(Context context, final int requestCode, String ...permissions){
        final List<String> handlerPermissions=new ArrayList<>();
        for(String permission:permissions){
            handlerPermissions.add(permission);
        }

// Below 6.0 only CAMERA and RECORD_AUDIO are actually probed; any other permission name passes
// straight through to onSucceed.
if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
//for 6.0以下版本，6.0以下无需申请权限，用sdk做权限的检查
            for(String permission:handlerPermissions){
                if(permission.equals(Manifest.permission.CAMERA)){
                    if(!CameraPermission.isGranted(context)){
                        try {
                            // Stops at the first failing probe and sends a null list; onFailed may
                            // throw, in which case a toast asks the user to enable the permission
                            // manually.
                            listener.onFailed(requestCode,null);
                        } catch (Exception e) {
                            CommonUtils.showToast("请手动开启相机权限");
                        }
                        return;
                    }
                }

                if(permission.equals(Manifest.permission.RECORD_AUDIO)){
                    if(!AudioPermission.isGranted(context)){
                        try {
                            listener.onFailed(requestCode,null);
                        } catch (Exception e) {
                            CommonUtils.showToast("请手动开启录音权限");
                        }
                        return;
                    }
                }
            }
            listener.onSucceed(requestCode,handlerPermissions);
}else{//for 6以上


        // If everything is already held, the listener is told at once and no request dialog
        // appears.
        if(com.yanzhenjie.permission.AndPermission.hasPermission(context,permissions)){
            listener.onSucceed(requestCode,handlerPermissions);
        }else{


            // The rationale hook shows the library's rationale dialog when the system reports that
            // a rationale is due.
            com.yanzhenjie.permission.AndPermission.with(context).requestCode(requestCode).permission(permissions)
                    .callback(new PermissionListener(){

                        @Override
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            // Both library callbacks re-check the actual permission state instead
                            // of trusting which callback fired, so a partial grant still ends in
                            // onFailed.
                            if(com.yanzhenjie.permission.AndPermission.hasPermission(context,permissions)){
                                listener.onSucceed(requestCode,handlerPermissions);
                            }else{
                                try {
                                    listener.onFailed(requestCode,handlerPermissions);
                                } catch (Exception e) {
                                    CommonUtils.showToast("请手动开启权限");
                                }
                            }

                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            if(com.yanzhenjie.permission.AndPermission.hasPermission(context,permissions)){
                                listener.onSucceed(requestCode,handlerPermissions);
                            }else{
                                try {
                                    listener.onFailed(requestCode,handlerPermissions);
                                } catch (Exception e) {
                                    CommonUtils.showToast("请手动开启权限");
                                }
                            }


                        }
                    }).rationale((listenerRequestCode, deniedRationale) -> com.yanzhenjie.permission.AndPermission.rationaleDialog(context, deniedRationale).show())
                    .start();
        }



}
    }




    /**
     * Calls onSucceed only when the overlay permission is granted; otherwise it returns without
     * calling the listener.
     */
    public void checkSystemAlertWindowPermission(Context context, final int requestCode){
        final List<String> handlerPermissions=new ArrayList<>();

        handlerPermissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        this.context=new WeakReference<>(context);


            // Reads the Context back through the weak reference just stored, which still holds it
            // because the caller's parameter is in scope.
            if (OverlayPermission.getInstance().isGranted(this.context.get())) {
                listener.onSucceed(requestCode, handlerPermissions);
            }


    }

    public interface AndPermissionCheckListener {
         void onSucceed(int requestCode, List<String> grantedPermissions);
         /**
          * Declared to throw, which is why every call site wraps onFailed in try/catch and falls
          * back to a toast.
          */
         void onFailed(int requestCode, List<String> deniedPermissions) throws Exception;
    }
}
