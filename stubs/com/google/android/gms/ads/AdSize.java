/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: a banner size in density-independent pixels.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int mWidth;
    final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** The banner size for a width in density-independent pixels. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed at 50 high here; the SDK sizes the adaptive banner's height for the device.
        return new AdSize(width, 50);
    }

    /** The height in pixels. */
    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }
}
