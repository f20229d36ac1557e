/*
 * A single test that runs the whole life cycle of AppActivity under Robolectric. It checks the
 * start-up wiring (application class, uncaught-exception handler, banner, ads and billing
 * callbacks) and then the order in which pause, resume and destroy are passed on.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.NativeCalls.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchesTheGameAndPassesItsLifeCycleOn() {
        calls.clear();
        // Static state outlives earlier tests, so the started flag is reset to let billing start
        // again for this activity.
        IAPServiceLibrary.mIsStarted = false;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertTrue(activity.getApplication() instanceof MyApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtHandler);
        FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof AdView);
        assertTrue(calls.contains("onAdsInitialized"));
        // In this environment, billing setup is expected to reach native code as failed.
        assertTrue(calls.contains("onIAPSetupCompleted false"));

        calls.clear();
        controller.pause().resume();
        // Each pause and each resume reaches the banner first and the rewarded ads second.
        assertEquals(java.util.List.of("banner paused", "rewarded paused", "banner resumed", "rewarded resumed"), calls);

        controller.pause().stop().destroy();
        // Destroying the activity removes the banner from the frame.
        assertEquals(0, frame.getChildCount());
        assertTrue(calls.contains("rewarded destroyed"));
        // Billing drops its helper when the activity is destroyed.
        assertNull(IAPServiceLibrary.mHelper);
    }
}
