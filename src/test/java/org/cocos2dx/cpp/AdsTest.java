/*
 * Robolectric tests of the ad flow. Each test builds a fresh AppActivity, so FunctionLibrary's
 * static fields point at that activity's ad library. Native callbacks are recorded in calls, which
 * tests clear before they count. Results that arrive as posted work take effect only after idle().
 * startedLibrary builds a separate library marked as initialized, so the fallback rules can be
 * driven by calling its listeners directly.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.NativeCalls.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    AppActivity activity;
    FrameLayout frame;

    @Before
    public void startGame() {
        // Cleared before the activity starts, so the callbacks recorded during start-up can be
        // checked in order.
        calls.clear();
        activity = Robolectric.setupActivity(AppActivity.class);
        // The first child of the content view is the game's frame, and the banner sits at index 0
        // inside it.
        frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted ad callbacks and UI-thread work
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void startsAdsInOrderUpToAPlacedBannerAndALoadedFullAd() {
        // The ads SDK reports it is initialized before the first rewarded ad loads, which matches
        // the order AppActivity sets up. The banner starts at the bottom centre.
        assertEquals(List.of("onAdsInitialized", "onNativeRewardedAdLoaded"), calls.subList(0, 2));
        AdView banner = (AdView) frame.getChildAt(0);
        assertEquals(activity.getString(R.string.admob_banner_id), banner.getAdUnitId());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(banner));
        assertTrue(FunctionLibrary.isFullAdLoaded());
    }

    @Test
    public void showsHidesAndPlacesTheBanner() throws InterruptedException {
        View banner = frame.getChildAt(0);
        assertEquals(0, FunctionLibrary.getBannerHeight(), 0);
        FunctionLibrary.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner is 50 dp tall, so at density 1 it is 50 px; the tolerance is half a pixel.
        assertEquals(50 * activity.getResources().getDisplayMetrics().density, FunctionLibrary.getBannerHeight(), 0.5);

        FunctionLibrary.setBannerIsTop(true);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(banner));
        // 2 moves the banner to the right and keeps the vertical edge it already has.
        FunctionLibrary.setBannerHorizontalAlignment(2);
        assertEquals(Gravity.RIGHT | Gravity.TOP, gravity(banner));
        FunctionLibrary.setBannerIsTop(false);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, gravity(banner));

        FunctionLibrary.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, FunctionLibrary.getBannerHeight(), 0);

        // The game's thread shows the banner before the UI thread has made its view.
        AdmobLibrary early = startedLibrary("", "");
        // Empty secondary ids mean no fallback, which doesn't matter here. The view is made on the
        // UI thread, so the visibility set from this thread must still apply once idle() runs the
        // queued work.
        Thread game = new Thread(() -> {
            early.startLoadAds();
            early.setBannerVisible(true);
        });
        game.start();
        game.join();
        idle();
        assertEquals(View.VISIBLE, early.m_adView.getVisibility());
    }

    @Test
    public void showsTheFullAdAndRequestsTheNextOnClose() {
        calls.clear();
        // The loaded flag drops at once. After idle() the close callback reaches native code and
        // the next ad has loaded.
        FunctionLibrary.showFullAd();
        assertFalse(FunctionLibrary.isFullAdLoaded());
        idle();
        assertEquals(List.of("onInterstitialClosed"), calls);
        assertTrue(FunctionLibrary.isFullAdLoaded());
    }

    @Test
    public void showsTheRewardedAdAndLoadsTheNext() {
        assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
        calls.clear();
        // The method name is used as the library spells it.
        RewardedAdsLibrary.showReardedAd();
        idle();
        assertEquals(List.of("onRewardedAdViewed", "onNativeRewardedAdLoaded"), calls);
        assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
    }

    AdmobLibrary startedLibrary(String secondaryBannerId, String secondaryFullId) {
        AdmobLibrary library = new AdmobLibrary(activity, frame, "banner", "full");
        library.setSecondaryUnitIds(secondaryBannerId, secondaryFullId);
        // Sets the flag directly instead of calling initializeAds, so load requests can be made
        // right away.
        library.mIsAdsInitialized = true;
        return library;
    }

    @Test
    public void bannerSwitchesToTheSecondaryUnitOnceOnlyWithAnIdAndOnlyBeforeItLoaded() {
        AdmobLibrary library = startedLibrary("banner2", "");
        // A listener built here lets the test report load failures at once instead of waiting for
        // real ones.
        AdmobLibrary.AdmobEventListener bannerEvents = library.new AdmobEventListener(AdmobLibrary.AdType.Banner);
        library.startLoadAds();
        bannerEvents.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        AdView secondary = library.m_adView;
        assertEquals("banner2", secondary.getAdUnitId());
        // A failure of the secondary unit doesn't switch again, so the view stays the same.
        bannerEvents.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertSame(secondary, library.m_adView);

        AdmobLibrary noSecondary = startedLibrary("", "");
        noSecondary.startLoadAds();
        AdView primary = noSecondary.m_adView;
        // With no secondary id, a failure keeps the primary view.
        noSecondary.new AdmobEventListener(AdmobLibrary.AdType.Banner).onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertSame(primary, noSecondary.m_adView);

        AdmobLibrary loaded = startedLibrary("banner2", "");
        loaded.startLoadAds();
        // After idle() the banner has loaded, so a later failure no longer switches to the
        // secondary.
        idle();
        primary = loaded.m_adView;
        loaded.new AdmobEventListener(AdmobLibrary.AdType.Banner).onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        assertSame(primary, loaded.m_adView);
    }

    @Test
    public void fullAdCountsOnlySecondaryFailuresKeepsOneRequestAndStopsAtTheCap() {
        AdmobLibrary library = startedLibrary("", "full2");
        int requests = 0;
        // Each round is a failed primary load, which switches to the secondary unit, then a failed
        // secondary load. Only secondary failures count, so with a cap of 3 exactly 3 rounds run
        // before a request is refused. The limit of twice the cap only stops a runaway loop.
        for (; requests <= 2 * AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES; requests++) {
            library.doRequestFullAd();
            if (library.m_isSecondaryFullUsed) break; // no request was made
            library.mFullListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            assertTrue(library.m_isSecondaryFullUsed);
            // A second request while the secondary is in use stays on the secondary unit.
            library.doRequestFullAd();
            assertTrue(library.m_isSecondaryFullUsed);
            library.mFullListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
        assertEquals(AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES, requests);
        idle();
        // Once the cap is reached, no further ad loads.
        assertFalse(library.isFullAdLoaded());
    }

    @Test
    public void showingTheSecondaryFullAdResetsToThePrimary() {
        AdmobLibrary library = startedLibrary("", "full2");
        library.doRequestFullAd();
        // The primary fails, and the secondary loads after idle().
        library.mFullListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        idle();
        assertTrue(library.isFullAdLoaded());
        assertTrue(library.m_isSecondaryFullUsed);

        calls.clear();
        library.doShowFullAd();
        // Showing the ad switches back to the primary unit before the ad closes.
        assertFalse(library.isFullAdLoaded());
        assertFalse(library.m_isSecondaryFullUsed);
        idle();
        assertEquals(List.of("onInterstitialClosed"), calls);
        // The replacement ad came from the primary unit.
        assertTrue(library.isFullAdLoaded());
        assertFalse(library.m_isSecondaryFullUsed);
    }
}
