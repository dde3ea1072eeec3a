/*
 * Drives the camera flash as a torch through one shared instance. Every change goes through
 * setLight, which opens the camera on first use, skips calls that would not change the light, and
 * tells the callback after each real change. The strobe is a main-looper task that reposts itself
 * and that stopStrobe cancels. release puts the light out and frees the camera, and the next
 * change opens it again.
 */
package com.leg.light.ss;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * The camera's flash as a torch: steady (mode 0) or blinking (mode 1). The callback hears each
 * real change of the light.
 */
public class FlashController {

    public static final FlashController instance = new FlashController();

    /** How long the strobe keeps the light on, then off, in ms. */
    public static final long STROBE_INTERVAL = 200L;

    public interface StateCallback {
        void onTurnedOn();

        void onTurnedOff();
    }

    public int mode;

    public StateCallback callback;

    public Camera camera;

    private boolean lit;

    private Handler handler;

    /**
     * Each run flips the light and schedules itself again, so the light is on 200 ms and off 200
     * ms until the handler's callbacks are removed.
     */
    private final Runnable strobe = new Runnable() {
        @Override
        public void run() {
            setLight(!lit);
            handler.postDelayed(this, STROBE_INTERVAL);
        }
    };

    public void turnOn() {
        setLight(true);
    }

    /** Blinks the light until turnOff. */
    public void start() {
        stopStrobe();
        // Posting to the main looper keeps the strobe's camera calls on the main thread; the
        // stopStrobe call above leaves only one strobe chain running.
        handler = new Handler(Looper.getMainLooper());
        // Running once now changes the light at once rather than after the first interval.
        strobe.run();
    }

    /** Puts the light out, stops a strobe and goes back to the steady mode. */
    public void turnOff() {
        // Cancelling first stops a pending tick from lighting the flash again after it is turned
        // off.
        stopStrobe();
        mode = 0;
        setLight(false);
    }

    public void release() {
        turnOff();
        // Nulling the field lets setLight open a fresh camera on the next change.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void stopStrobe() {
        if (handler != null) {
            handler.removeCallbacks(strobe);
            handler = null;
        }
    }

    private void setLight(boolean on) {
        // Repeated calls with the same state touch no camera and fire no callback.
        if (on == lit) {
            return;
        }
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (on) {
            camera.startPreview();
        } else {
            camera.stopPreview();
        }
        // The state is recorded only after the parameters are applied, so a camera call that
        // throws leaves the old state.
        lit = on;
        if (callback != null) {
            if (on) {
                callback.onTurnedOn();
            } else {
                callback.onTurnedOff();
            }
        }
    }
}
