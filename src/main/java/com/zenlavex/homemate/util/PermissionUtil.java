/*
 * Wraps runtime permission checks. hasPermission with a Context asks that context whether the
 * caller or the app holds a permission. The overloads without a Context go through the application
 * context from ViHomeApplication, so they need no Activity. isPermissionNeverAsked instead uses
 * the support library to spot a denied permission for which the system will no longer show a
 * rationale.
 */
package com.zenlavex.homemate.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenlavex.homemate.application.ViHomeApplication;

public class PermissionUtil {
    public static boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }


    public static boolean hasPermission(Context context, String perm) {
        // checkCallingOrSelfPermission also reports granted when the calling process of an IPC
        // holds the permission, not only this app.
        return context.checkCallingOrSelfPermission(perm)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns true only if every permission is granted, stopping at the first missing one; an
        // empty array yields true, while a null array yields false.
        boolean hasPermissions = true;
        if (permissions != null) {
            for (String permission : permissions) {
                hasPermissions = hasPermissions && hasPermission(context, permission);
                if (!hasPermissions) {
                    break;
                }
            }
            return hasPermissions;
        }
        return false;
    }

    public static boolean hasSDCardPermission() {
        return hasSDCardWritePermission() && hasSDCardReadPermission();
    }

    /***
     * 检测是否存在读权限
     * @return
     */
    public static boolean hasSDCardReadPermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /***
     * 检测是否存在写权限
     * @return
     */
    public static boolean hasSDCardWritePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isPermissionNeverAsked(Activity activity, String permission) {
        // True only for a non-empty permission that is not granted and whose rationale flag is
        // false; that flag is also false before the permission was ever requested, not only after
        // the user asked never to be asked again.
        boolean isPermissionNeverAsk = false;
        if (activity != null && !TextUtils.isEmpty(permission) &&
                PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, permission)) {
            isPermissionNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return isPermissionNeverAsk;
    }

    public static boolean hasPermission(String perm) {
        return hasPermission(ViHomeApplication.getContext(), perm);
    }
}
