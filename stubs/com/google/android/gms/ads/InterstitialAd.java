/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad. Every load fills (the loaded callback is
 * posted to the main looper), and a shown ad runs to its end and closes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    /** Every unit fills alike here, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** The shown ad closes at once. */
    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only onAdClosed is reported; the SDK also reports the ad opening before it closes.
            if (mAdListener != null) mAdListener.onAdClosed();
        });
    }
}
