/*
 * Static entry points that the C++ game calls, together with the native callbacks back into it.
 * Every method reads one of two static fields that AppActivity.onCreate sets, so none of them may
 * run before that. Share, URL and toast work is wrapped in runnables and run on the UI thread.
 * Banner and interstitial calls go straight to AdmobLibrary, and AdsTest calls setBannerVisible
 * from a non-UI thread.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static calls from the game's C++ side, and the native callbacks into it.
 */
public class FunctionLibrary {
    static Cocos2dxActivity m_targetView;
    static AdmobLibrary m_adsLibrary;

    public static native void onAdsInitialized();

    public static native void onInterstitialClosed();

    // Called once the first rewarded ad load attempt has finished.
    static void startLoadAds() {
        // The banner starts loading before the first interstitial is requested.
        m_adsLibrary.startLoadAds();
        m_adsLibrary.doRequestFullAd();
    }

    public static void shareText(String text) {
        m_targetView.runOnUiThread(new ShareTextRunnable(text));
    }

    public static void openUrl(String url) {
        m_targetView.runOnUiThread(new OpenUrlRunnable(url));
    }

    public static void showToast(String message) {
        m_targetView.runOnUiThread(new ShowToastRunnable(message));
    }

    public static void setBannerVisible(boolean isVisible) {
        m_adsLibrary.setBannerVisible(isVisible);
    }

    public static void setBannerIsTop(boolean isTop) {
        m_adsLibrary.setBannerIsTop(isTop);
    }

    // 0 left, 1 center, 2 right, 3 full width
    public static void setBannerHorizontalAlignment(int horizontalPos) {
        m_adsLibrary.setHorizontalAlignment(horizontalPos);
    }

    /**
     * AdsTest expects 0 while the banner is hidden, and about 50 dp in pixels while it is shown.
     */
    public static float getBannerHeight() {
        return m_adsLibrary.getBannerHeight();
    }

    public static void showFullAd() {
        m_adsLibrary.doShowFullAd();
    }

    /**
     * Turns false as soon as showFullAd is called and stays false until the next ad loads.
     */
    public static boolean isFullAdLoaded() {
        return m_adsLibrary.isFullAdLoaded();
    }
}
