/*
 * Manages AdMob banner and interstitial ads for a Cocos2d-x activity and places the banner view in
 * a given FrameLayout. Call initializeAds first: startLoadAds and doRequestFullAd do nothing until
 * mIsAdsInitialized is set. The banner setters do nothing until startLoadAds has marked the banner
 * as started. View work is posted to the UI thread as runnables that read and write this object's
 * fields. AdmobEventListener reacts to load results: after a primary unit fails it switches once
 * to a secondary unit, and it counts secondary interstitial failures so that requests stop at
 * MAX_FULL_TOTAL_FAIL_TIMES.
 */
package org.cocos2dx.cpp;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public class AdmobLibrary {

    public static String tag = "AdmobLibrary";
    // Cap on counted interstitial failures. doRequestFullAd refuses to start once
    // m_FullTotalFailTimes reaches it, and a successful load resets the count to 0. For example,
    // after 20 failed secondary loads with no success between them, no more requests are made.
    public static int MAX_FULL_TOTAL_FAIL_TIMES = 20;
    Cocos2dxActivity mContext;
    FrameLayout m_frameTarget = null;
    // Set by startLoadAds and never cleared in this class. The banner setters, getBannerHeight and
    // onDestroy return early while it is false.
    private boolean isBannerStartLoaded = false;
    private int m_FullTotalFailTimes = 0;

    boolean mIsAdsInitialized = false;


    // ----------- for banner ----------- //
    AdView m_adView = null;
    // banner config
    private String m_googleBannerId = null;
    private String mSecondaryBannerId = null;
    private boolean m_isSecondaryBannerUsed = false;
    boolean m_isBannerAtTop = false;
    private boolean m_isBannerLoaded = false;
    boolean m_bannerVisible = false;
    int m_HorizontalPos = Gravity.CENTER_HORIZONTAL;
    private int m_BannerLoadTimes = 0;
    private BannerCheckListener mBannerCheckListener = null;
    // Holds the last adaptive size from getBannerAdSize, which getBannerHeight reads; until then
    // it is the standard BANNER size.
    private AdSize m_BannerAdSize = AdSize.BANNER;

    // ----------- for full ad ----------- //
    InterstitialAd m_FirstFullAdUnit = null;
    InterstitialAd m_SecondaryFullAdUnit = null;
    private String mAppId = "";
    String m_googleFullAdId = null;
    String mSecondaryFullId = null;
    boolean m_isSecondaryFullUsed = false;
    boolean m_isFullAdLoaded = false;
    // Static, so every AdmobLibrary instance shares this one flag. It blocks overlapping
    // interstitial requests until a load succeeds or the last unit to be tried fails.
    private static boolean m_isFullAdRequesting = false;

    private int m_FullLoadTimes = 0;

    // Each ad type has one listener, reused across every reload so that its callbacks act on this
    // instance's current fields.
    AdmobEventListener mFullListener = new AdmobEventListener(AdType.Full);

    private AdmobEventListener mBannerListener = new AdmobEventListener(AdType.Banner);

    private FullAdCheckListener mFullCheckListener = null;

    public AdmobLibrary(Cocos2dxActivity _context, FrameLayout _frameLayout, String googleBannerUnit, String googleFullUnit) {
        mContext = _context;
        m_frameTarget = _frameLayout;
        m_googleBannerId = googleBannerUnit;
        m_googleFullAdId = googleFullUnit;
    }

    static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    // Converts the screen width to dp by dividing by density and truncating: 1080 px at density
    // 2.625 gives 411 dp. It then asks for an anchored adaptive size for the current orientation
    // and stores it for getBannerHeight.
    private AdSize getBannerAdSize() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        m_BannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
        return m_BannerAdSize;
    }

    private void impRequestFullAd() {
        mContext.runOnUiThread(new LoadFullAdRunnable(this));
    }

    private static boolean isExcludeBannerAdsDevice() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    private static boolean isExcludeFullAdsDevice() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    // With isNewUnit true, any existing view is detached from the listener, removed and destroyed
    // before a new view is built for the unit chosen by m_isSecondaryBannerUsed. With false, only
    // the current view is reloaded; if there is none, the resulting exception is caught below. Any
    // Throwable is printed and swallowed.
    final void requestBanner(boolean isNewUnit) {
        try {
            if (isNewUnit) {
                if (m_adView != null) {
                    m_adView.setAdListener(null);
                    m_frameTarget.removeView(m_adView);
                    m_adView.destroy();
                    m_adView = null;
                }
                m_adView = new AdView(mContext);
                String adUnitId = m_isSecondaryBannerUsed ? mSecondaryBannerId : m_googleBannerId;
                m_adView.setAdUnitId(adUnitId);
                m_adView.setAdSize(getBannerAdSize());
                m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                m_adView.setLayoutParams(m_layoutInfo);
                m_adView.setAdListener(mBannerListener);
                m_frameTarget.addView(m_adView);
                // Reapplies the last requested visibility to the rebuilt view, which otherwise
                // keeps the default visibility.
                setBannerVisible(m_bannerVisible);
            }
            m_adView.loadAd(getAdRequest());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (m_adView != null)
            m_adView.resume();
    }

    public void onPause() {

        if (m_adView != null)
            m_adView.pause();
    }

    // Tears down the banner only if startLoadAds has marked it started. The listener is removed
    // before destroy so that the old view no longer reports to it.
    public void onDestroy() {
        if (!isBannerStartLoaded) {
            return;
        }

        if (m_adView != null) {
            m_adView.setAdListener(null);
            m_frameTarget.removeView(m_adView);
            m_adView.destroy();
            m_adView = null;
        }
    }

    public void initializeAds() {

        // Returns on excluded devices and once initialized; this method does not set the flag
        // itself.
        if (Tools.isExcludeDevice()) return;

        if (mIsAdsInitialized) return;

        Tools.LogInfo(tag, "initializeAds");
        mContext.runOnUiThread(new InitializeAdsRunnable(this));
    }

    public boolean isAdsInitialized() {
        return mIsAdsInitialized;
    }

    // Guards run in order: initialized, allowed by the optional check listener, not already
    // started. The started flag is set before the unit id check. So with no banner id the banner
    // counts as started, no view is created, and later calls return at the started check.
    public void startLoadAds() {
        if (!mIsAdsInitialized) return;

        if (mBannerCheckListener != null && !mBannerCheckListener.isAllowed()) return;

        if (isBannerStartLoaded) return;

        isBannerStartLoaded = true;

        if (m_googleBannerId == null || m_googleBannerId.isEmpty()) return;

        mContext.runOnUiThread(new RequestBannerRunnable(this));
    }

    public void setBannerCheckListener(BannerCheckListener checkListener) {
        mBannerCheckListener = checkListener;
    }

    public void setFullCheckListener(FullAdCheckListener checkListener) {
        mFullCheckListener = checkListener;
    }

    public void setSecondaryUnitIds(
            String secondaryBannerId,
            String secondaryFullId
    ) {
        mSecondaryBannerId = secondaryBannerId;
        mSecondaryFullId = secondaryFullId;
    }

    // Returns 0 before the banner has started, when there is no view, or while the view is not
    // VISIBLE.
    public float getBannerHeight() {
        if (!isBannerStartLoaded) {
            return 0;
        }

        if (mContext == null || m_adView == null || m_adView.getVisibility() != View.VISIBLE) {
            return 0;
        }

        // The height comes from m_BannerAdSize, the adaptive size the banner view was given.
        return m_BannerAdSize.getHeightInPixels(mContext);
    }

    // The flag is stored even when no view exists, but the gravity update is posted only when a
    // view exists.
    public void setBannerIsTop(boolean istop) {
        if (!isBannerStartLoaded) {
            return;
        }

        m_isBannerAtTop = istop;

        if (m_adView == null) {
            return;
        }

        mContext.runOnUiThread(new UpdateBannerGravityRunnable(this));
    }

    // Unlike setBannerIsTop, this posts the runnable even when no view exists yet.
    public void setHorizontalAlignment(int horizontalPos) {
        if (!isBannerStartLoaded) {
            return;
        }

        mContext.runOnUiThread(new SetHorizontalPosRunnable(this, horizontalPos));
    }

    final void updateLayout(FrameLayout.LayoutParams params) {
        if (m_adView != null)
            m_adView.setLayoutParams(params);
    }

    FrameLayout.LayoutParams m_layoutInfo;

    // Guards run in order: initialized, allowed, under the failure cap, nothing loaded, no request
    // in flight. Clearing m_isSecondaryFullUsed makes each new round start again from the primary
    // unit.
    public void doRequestFullAd() {
        if (!mIsAdsInitialized) return;
        if (mFullCheckListener != null && !mFullCheckListener.isAllowed()) {
            return;
        }

        if (m_FullTotalFailTimes >= MAX_FULL_TOTAL_FAIL_TIMES) {
            Tools.LogInfo(tag, "Match the full ads total fail times!");
            return;
        }

        if (m_isFullAdLoaded) return;

        if (m_isFullAdRequesting) {
            return;
        }

        m_isSecondaryFullUsed = false;
        m_isFullAdRequesting = true;
        Tools.LogInfo(tag, "doRequestFullAd");
        impRequestFullAd();
    }

    // Does not check initialization; m_isFullAdLoaded is its only readiness gate.
    public void doShowFullAd() {
        if (mFullCheckListener != null && !mFullCheckListener.isAllowed()) {
            return;
        }


        if (!m_isFullAdLoaded) {
            Tools.LogInfo(tag, "no full ad");
            return;
        }

        mContext.runOnUiThread(new ShowFullAdRunnable(this));
    }

    public boolean isFullAdLoaded() {
        return m_isFullAdLoaded;
    }

    public void setBannerVisible(boolean isVisible) {
        if (!isBannerStartLoaded) {
            return;
        }

        m_bannerVisible = isVisible;

        if (m_adView == null) return;

        mContext.runOnUiThread(new BannerVisibilityRunnable(this));
    }

    interface BannerCheckListener {
        boolean isAllowed();
    }

    interface FullAdCheckListener {
        boolean isAllowed();
    }

    enum AdType {
        Banner,
        Full
    }

    // adType decides which branch of each callback runs; the banner and interstitial listeners are
    // separate instances.
    class AdmobEventListener extends AdListener {

        final AdmobLibrary library = AdmobLibrary.this;
        AdType adType = AdType.Banner;

        AdmobEventListener(AdType type) {
            adType = type;
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (adType == AdType.Full) {
                mContext.runOnGLThread(new InterstitialClosedRunnable(this));
                doRequestFullAd();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorcode) {
            if (adType == AdType.Banner && m_isBannerLoaded) {
                return;
            }

            InterstitialAd failedUnit = null;

            if (adType == AdType.Full) {
                m_isFullAdLoaded = false;
                if (mSecondaryFullId == null || mSecondaryFullId.isEmpty()) {
                    m_isFullAdRequesting = false;
                    failedUnit = m_FirstFullAdUnit;
                } else if (m_isSecondaryFullUsed) {
                    failedUnit = m_SecondaryFullAdUnit;
                    m_isFullAdRequesting = false;
                } else {
                    failedUnit = m_FirstFullAdUnit;
                }
                failedUnit.setAdListener(null);
            }

            // Error codes outside the four handled cases keep this default text.
            String desc = "??????";

            switch (errorcode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    desc = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    desc = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    desc = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    desc = "No fill";
                    break;
            }

            if (adType == AdType.Banner) {
                String errorString = String.format("banner for id %s onAdFailedToLoad->reason:%s", m_adView.getAdUnitId(), desc);
                Tools.LogError(tag, errorString);
                // Switches to the secondary banner unit only once; if the secondary also fails, no
                // retry is made here.
                if (!m_isSecondaryBannerUsed && mSecondaryBannerId != null && !mSecondaryBannerId.isEmpty()) {

                    m_isSecondaryBannerUsed = true;
                    Tools.LogInfo(tag, "change to secondary banner unit ...");
                    requestBanner(true);
                }
            } else if (adType == AdType.Full) {
                String errorString = String.format("full onAdFailedToLoad->reason::%s", desc);
                Tools.LogError(tag, errorString);
                // Only secondary-unit failures count toward the cap, so with no secondary id the
                // count stays at 0.
                if (m_isSecondaryFullUsed)
                    m_FullTotalFailTimes++;
                // Trace: the primary fails with a secondary id set, so the listener switches units
                // and requests again while requesting stays true. When the secondary then fails,
                // the count rises by 1, requesting is cleared, and nothing retries until
                // doRequestFullAd is called again.
                if (!m_isSecondaryFullUsed && mSecondaryFullId != null && !mSecondaryFullId.isEmpty()) {
                    m_isSecondaryFullUsed = true;
                    m_FullLoadTimes = 0;
                    Tools.LogInfo(tag, "change to secondary full unit ...");
                    impRequestFullAd();
                }
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            switch (adType) {
                case Banner:

                    // Only the first successful banner load posts BannerReceivedRunnable; later
                    // reloads skip it.
                    if (!m_isBannerLoaded) {
                        m_isBannerLoaded = true;
                        mContext.runOnUiThread(new BannerReceivedRunnable(this));
                    }

                    break;
                case Full:
                    Tools.LogInfo(tag, "full onAdLoaded");
                    // A success resets the failure count, ends the request round and sets the flag
                    // that doShowFullAd requires.
                    m_FullTotalFailTimes = 0;
                    m_isFullAdRequesting = false;
                    m_isFullAdLoaded = true;
                    break;
            }
        }
    }

}
