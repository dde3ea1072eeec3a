/*
 * Info-level logging under one fixed tag.
 */
package com.leg.light.ss;

import android.content.Context;
import android.util.Log;

/** Writes the app's events to the Android log. */
public class EventLogger {

    public static final String TAG = "EventLogger";

    public static void log(Context context, String category, String content, String name) {
        // The message is the name, a colon and a space, then category and content run together.
        Log.i(TAG, name + ": " + category + content);
    }
}
