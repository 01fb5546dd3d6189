/*
 * Checks single Android runtime permissions and, in checkAskPermission, requests them when
 * missing. Below API 23 (VERSION_CODES.M) each method returns true without checking. From M on, a
 * false return from checkAskPermission means a request was started, and the answer reaches the
 * activity's onRequestPermissionsResult under the request code.
 */
package com.quabebex.myofer.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionManager {
    /**
     * Request code used by the three-argument checkAskPermission; the four-argument overload lets
     * callers pass their own to tell requests apart.
     */
    private final static int MY_PERMISSION = 1;

    /**
     * Checks only and never asks: true when granted or below M, false otherwise.
     */
    public static boolean checkPermission(Context context,String which_permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, which_permission) == PackageManager.PERMISSION_GRANTED)
                return true;
        } else
            return true;

        return false;
    }

    public static boolean checkAskPermission(Activity activity, Context context,String which_permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, which_permission) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                String[] permissions = new String[1];
                permissions[0] = which_permission;
                // The call returns at once and the user's answer comes later, so false here means
                // not granted yet, not denied.
                ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSION);
                return false;
            }
        } else
            return true;
    }

    /**
     * Same as the three-argument form, but the given request code is passed to the dialog instead
     * of 1.
     */
    public static boolean checkAskPermission(Activity activity, Context context,String which_permission,int WHICH_PERMISSION) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, which_permission) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                String[] permissions = new String[1];
                permissions[0] = which_permission;
                ActivityCompat.requestPermissions(activity, permissions, WHICH_PERMISSION);
                return false;
            }
        } else
            return true;
    }
}
