/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves. Only the
 * callbacks the game overrides, under the names it calls them by.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** An ad was loaded. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
