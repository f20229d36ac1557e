/*
 * Gives the tests one shared record of native callbacks and ad life-cycle calls, each kept as a
 * short string that includes any arguments. A test can clear the list, act, and compare the
 * entries in order. await lets a test wait for work that finishes on other threads by polling its
 * condition and running the main looper between polls.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Records the calls into the game's C++ side (no-ops under Robolectric) and the activity life cycle
 * calls that reach the ads stand-in. The shadows are named in robolectric.properties.
 */
public class NativeCalls {
    /**
     * Copy-on-write because shadows may add entries from other threads while the test thread reads
     * the list.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /** Runs the main looper until done holds, for work that comes back from other threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 polls 10 ms apart, about ten seconds in all; sleeping lets other threads
        // advance, and idling runs what they posted to the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends either way, so this check fails the test when the condition still does not
        // hold after the last poll.
        assertTrue(done.getAsBoolean());
    }

    @Implements(FunctionLibrary.class)
    public static class Functions {
        @Implementation
        protected static void onAdsInitialized() {
            calls.add("onAdsInitialized");
        }

        @Implementation
        protected static void onInterstitialClosed() {
            calls.add("onInterstitialClosed");
        }
    }

    @Implements(RewardedAdsLibrary.class)
    public static class Rewarded {
        @Implementation
        protected static void onRewardedAdCanceled() {
            calls.add("onRewardedAdCanceled");
        }

        @Implementation
        protected static void onRewardedAdViewed() {
            calls.add("onRewardedAdViewed");
        }

        @Implementation
        protected static void onNativeRewardedAdLoaded() {
            calls.add("onNativeRewardedAdLoaded");
        }
    }

    /**
     * Arguments are joined with spaces, so onPurchaseCompleted("remove_ads", true) records
     * "onPurchaseCompleted remove_ads true", the exact text IapTest looks for.
     */
    @Implements(IAPServiceLibrary.class)
    public static class Iap {
        @Implementation
        protected static void onIAPSetupCompleted(boolean result) {
            calls.add("onIAPSetupCompleted " + result);
        }

        @Implementation
        protected static void onProductsSyncCompleted() {
            calls.add("onProductsSyncCompleted");
        }

        @Implementation
        protected static void onPurchaseCompleted(String sku, boolean result) {
            calls.add("onPurchaseCompleted " + sku + " " + result);
        }
    }

    @Implements(SoundNotePlayer.class)
    public static class Sounds {
        @Implementation
        protected static void onPreloadCompleted() {
            calls.add("onPreloadCompleted");
        }
    }

    /**
     * Extends ShadowView because AdView is a View, so Robolectric's view shadowing still applies
     * to the banner.
     */
    @Implements(AdView.class)
    public static class Banner extends ShadowView {
        @Implementation
        protected void pause() {
            calls.add("banner paused");
        }

        @Implementation
        protected void resume() {
            calls.add("banner resumed");
        }
    }

    @Implements(RewardedVideoAd.class)
    public static class RewardedVideo {
        @Implementation
        protected void pause(Context context) {
            calls.add("rewarded paused");
        }

        @Implementation
        protected void resume(Context context) {
            calls.add("rewarded resumed");
        }

        /**
         * Replacing destroy also skips the stub's own destroy, so the listener stays set after
         * this call.
         */
        @Implementation
        protected void destroy(Context context) {
            calls.add("rewarded destroyed");
        }
    }
}
