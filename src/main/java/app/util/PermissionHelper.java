/*
 * Requests one runtime permission at a time and reports the outcome through PermissionCallback.
 * Each request stores its code and callback in the helper, replacing any earlier pending one. The
 * host Activity or Fragment must forward its onRequestPermissionsResult here for the callback to
 * fire.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private int requestCode = -1;//权限判断and回调唯一标识
    private PermissionCallback callback = null;

    //检查权限
    public boolean hasPermission(Context ctx, String permission) {
        int result = ContextCompat.checkSelfPermission(ctx, permission);
        return result == PackageManager.PERMISSION_GRANTED;//权限已被授予
    }

    //接收申请回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignored unless a callback is set, the result carries permissions and its code matches
        // the latest request. Only the first grant result is read, since each request asks for a
        // single permission.
        if (callback != null && permissions.length > 0) {
            //匹配requestCode
            if (requestCode == this.requestCode) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }
    }

    //请求权限
    public void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;

        // If the permission is already granted, onGranted runs at once on the caller's thread and
        // no system dialog appears.
        if (!hasPermission(activity, permission)) {
            //申请权限
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            if (this.callback != null) {
                this.callback.onGranted();
            }
        }
    }

    //Fragment请求
    public void requestPermissionFromFragment(Fragment fragment, String permission, int requestCode, PermissionCallback callback) {
        // A detached fragment returns here without storing state or calling back.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        this.requestCode = requestCode;
        this.callback = callback;

        if (!hasPermission(fragment.getActivity(), permission)) {
            //申请权限
            fragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            if (this.callback != null) {
                this.callback.onGranted();
            }
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

}
