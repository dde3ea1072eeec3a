/*
 * Sets the brightness of one activity's window through its layout params.
 */
package com.leg.light.ss;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtil {

    /** Sets the window's screen brightness, 0 to 1, or a negative value for the system's own. */
    public static void setBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        // Editing the params has no effect until they are set back on the window.
        window.setAttributes(params);
    }
}
