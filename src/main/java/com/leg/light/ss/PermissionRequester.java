/*
 * Static wrappers over Activity's runtime permission calls.
 */
package com.leg.light.ss;

import android.app.Activity;

/** The framework's runtime permission calls; API 23 and up. */
public class PermissionRequester {

    public static void request(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives in onRequestPermissionsResult with the same requestCode.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // True after an earlier refusal that did not block further asking.
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
