package com.leg.light.ss;

import android.content.Context;

/**
 * Stand-in for the ad network, which can't be had here: it serves no ad. Each load reports a
 * failed load (no fill) and returns null, and the app carries on without an ad.
 */
public class AdLoader {

    public static final int ERROR_NO_FILL = 3;

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance(Context context) {
        return INSTANCE;
    }

    public FullScreenAd load(AdLoadListener listener) {
        listener.onFailed(ERROR_NO_FILL);
        return null;
    }
}
