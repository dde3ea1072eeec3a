/*
 * One-method contract for showing an interstitial ad.
 */
package com.leg.light.ss;

/** An interstitial ad that the ad network hands in. */
public interface FullScreenAd {
    void show();
}
