/*
 * Callbacks for an interstitial ad's load, failure, show, click and close.
 */
package com.leg.light.ss;

public interface AdLoadListener {
    void onFailed(int errorCode);

    void onLoaded(FullScreenAd ad);

    void onShown();

    void onClicked();

    void onClosed();
}
