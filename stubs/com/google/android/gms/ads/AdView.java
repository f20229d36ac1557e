/*
 * Stand-in for the Google Mobile Ads SDK's banner view. Every load fills: the loaded callback is
 * posted to the main looper. The view is a plain grey box of its size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize = AdSize.BANNER;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored and no ad unit id or size is required, whereas the SDK refuses a
        // load without them.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    /** The destroyed view reports nothing more. */
    public void destroy() {
        mAdListener = null;
    }

    /** Nothing runs in the background here to pause. */
    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(mAdSize.mWidth * density);
        setMeasuredDimension(width, mAdSize.getHeightInPixels(getContext()));
    }
}
