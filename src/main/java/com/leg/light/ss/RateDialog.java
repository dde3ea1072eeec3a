/*
 * Rating prompt built entirely in its constructor; the settings screen's share text uses the same
 * store link constant.
 */
package com.leg.light.ss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Asks for a rating; its rate button opens the app's store page, the other closes it. */
public class RateDialog extends AlertDialog {

    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.best.flashligh.super.bright";

    public RateDialog(final Activity activity) {
        super(activity);
        setTitle("Rate us");
        setMessage("Do you like this torch? Please rate it.");
        setButton(BUTTON_POSITIVE, "Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no app able to view the link, the start throws; catching the exception
                // keeps the click from crashing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The cast picks the listener overload over the Message one; with a null listener the
        // button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "Later", (DialogInterface.OnClickListener) null);
    }
}
