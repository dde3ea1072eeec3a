/*
 * Alert that explains why the camera is needed; it has a positive button only after setListener
 * attaches one.
 */
package com.leg.light.ss;

import android.app.Activity;
import android.app.AlertDialog;

/** Tells that the torch needs the camera permission; its button runs the listener. */
public class PermissionDialog extends AlertDialog {

    public PermissionDialog(Activity activity) {
        super(activity);
        setTitle("Camera permission");
        setMessage("The torch uses the camera's flash. Allow the camera permission in the app's settings.");
    }

    public void setListener(PermissionDialogListener listener) {
        // Calling this again replaces the button's label and listener.
        setButton(BUTTON_POSITIVE, "Open settings", listener);
    }
}
