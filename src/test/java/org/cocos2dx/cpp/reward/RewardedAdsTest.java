/*
 * Checks how the rewarded ad library reacts to SDK events, which the test delivers by calling its
 * listener directly. A failed load followed by a successful one starts the game's rewarded
 * listener once. A close with no reward before it reaches the native side as a cancel.
 */
package org.cocos2dx.cpp.reward;

import static org.cocos2dx.cpp.NativeCalls.calls;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {
    @Test
    public void startsOnceAndReportsACloseWithoutRewardAsCanceled() {
        AdmobRewardedLibrary library = new AdmobRewardedLibrary();
        library.init(Robolectric.setupActivity(AppActivity.class), "rewarded");
        // An array so the lambda can count the starts.
        int[] started = {0};
        library.setRewardedListener(() -> started[0]++);
        AdmobRewardedListener events = new AdmobRewardedListener(library);

        events.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        events.onRewardedVideoAdLoaded();
        assertEquals(1, started[0]);

        // Runs, then drops, the calls posted during setup, so only the close's result is compared.
        shadowOf(Looper.getMainLooper()).idle();
        calls.clear();
        // Closed without onRewarded first, so it counts as canceled.
        events.onRewardedVideoAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onRewardedAdCanceled"), calls);
    }
}
