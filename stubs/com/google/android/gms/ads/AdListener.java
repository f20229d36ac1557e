/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves. Only the
 * callbacks the game overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
