/*
 * Dialog click handler that opens this app's page in the system settings and waits for a result.
 */
package com.leg.light.ss;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings. The activity gets requestCode back in
 * onActivityResult and resumes the action that asked for the permission.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    private final int requestCode;

    public PermissionDialogListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package scheme with this app's package name selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The settings page sends back no permission answer, so the activity must check the
        // permission again when requestCode comes back.
        activity.startActivityForResult(intent, requestCode);
    }
}
