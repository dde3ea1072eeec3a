/*
 * A Runnable that sets the main screen's lamp image selected or not, with the value fixed when the
 * task is built, so a light change can be queued and shown later.
 */
package com.leg.light.ss;

import calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred.IOOpenActivity;

/** Shows the light's real state on the main screen's lamp picture. */
public class FlashStateTask implements Runnable {

    private final IOOpenActivity activity;

    private final boolean on;

    public FlashStateTask(IOOpenActivity activity, boolean on) {
        this.activity = activity;
        this.on = on;
    }

    @Override
    public void run() {
        activity.lampImage.setSelected(on);
    }
}
