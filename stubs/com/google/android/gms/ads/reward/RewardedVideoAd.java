/*
 * Stand-in for the Google Mobile Ads SDK's rewarded video. Every load fills (the loaded callback is
 * posted to the main looper), and a shown video runs to its end: opened, started, rewarded,
 * completed, closed.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A class that can be made directly here; in the SDK this is an interface.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            if (mListener != null) mListener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewarded(new RewardItem());
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoAdClosed();
        });
    }

    /** Nothing runs in the background here to pause. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /** The destroyed video reports nothing more. */
    public void destroy(Context context) {
        mListener = null;
    }
}
