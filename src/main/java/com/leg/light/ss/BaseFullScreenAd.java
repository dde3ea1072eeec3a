/*
 * Interstitial ad base that carries a public state field.
 */
package com.leg.light.ss;

public abstract class BaseFullScreenAd implements FullScreenAd {

    /** The ad's state; 0 is ready to show. */
    public int state;
}
