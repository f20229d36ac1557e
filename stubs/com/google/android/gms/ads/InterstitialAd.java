/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad, under the names the game calls. Every load
 * fills (the loaded callback is posted to the main looper), and a shown ad runs to its end and closes.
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

    /** Sets the listener, as setAdListener does. */
    public void a(AdListener adListener) {
        setAdListener(adListener);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            if (mAdListener != null) mAdListener.d();
        });
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return mLoaded;
    }

    /** Shows the loaded ad, which then closes. */
    public void c() {
        if (!mLoaded) return;
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) mAdListener.a();
        });
    }
}
