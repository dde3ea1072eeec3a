/*
 * Static check of whether a context holds a given permission.
 */
package com.leg.light.ss;

import android.content.Context;

public class PermissionState {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); API 23 and up. */
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
