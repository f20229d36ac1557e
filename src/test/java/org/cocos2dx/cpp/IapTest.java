/*
 * Drives the game's billing layer against an in-memory store bound under the Play Store's billing
 * component name. It checks setup, product syncs, paid and canceled purchases and consumption
 * through the native callbacks that NativeCalls records. Most tests start the game with the store
 * registered, wait for the startup sync, then act and wait for the next sync with sync(), which
 * clears the record each time. Without a registered store the binding fails, and the last test
 * uses that to check the failure paths.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.NativeCalls.await;
import static org.cocos2dx.cpp.NativeCalls.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InMemoryBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IapTest {
    /**
     * A fresh store per test, so nothing paid in one test is owned in the next.
     */
    InMemoryBillingService store;
    AppActivity activity;

    /**
     * The library's flags and the calls record are static, so without this reset one test's state
     * would carry into the next.
     */
    @Before
    public void resetBilling() {
        calls.clear();
        IAPServiceLibrary.mIsStarted = false;
        IAPServiceLibrary.mIsPurchaseSyncing = false;
        store = new InMemoryBillingService(RuntimeEnvironment.getApplication());
    }

    void startGameWithStore() throws InterruptedException {
        // The store must be registered before the activity starts, since starting it is what binds
        // the billing service; the startup sync is then awaited so the checks see its result.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        activity = Robolectric.setupActivity(AppActivity.class);
        sync();
    }

    // The game started, or a test asked for, a sync: waits for its end.
    void sync() throws InterruptedException {
        await(() -> calls.contains("onProductsSyncCompleted"));
        // Clearing lets the next sync() wait for a new onProductsSyncCompleted instead of matching
        // this one.
        calls.clear();
    }

    @Test
    public void setsUpBillingStoresItAndSyncsOnPurchasesUpdated() throws InterruptedException {
        startGameWithStore();
        // After setup, iap_once is expected in the engine's preferences file, the same file
        // Cocos2dxHelper writes to.
        assertTrue(activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("iap_once", false));
        // A payment made outside the game's purchase flow reaches the game only through the
        // PURCHASES_UPDATED broadcast, which is expected to start a new sync.
        store.pay("remove_ads");
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        sync();
        assertTrue(IAPServiceLibrary.isProductPurchased("remove_ads"));
    }

    @Test
    public void syncReadsOnlyOwnedProductsAsPurchased() throws InterruptedException {
        // Paid before the game starts, so only the startup sync can report it as owned.
        store.pay("unlock_all_songs");
        startGameWithStore();
        assertTrue(IAPServiceLibrary.isProductPurchased("unlock_all_songs"));
        assertFalse(IAPServiceLibrary.isProductPurchased("remove_ads"));
    }

    @Test
    public void purchasesAPaidProductAndNotACanceledOne() throws InterruptedException {
        startGameWithStore();
        ShadowActivity shadow = shadowOf(activity);
        IAPServiceLibrary.purchaseProduct("remove_ads");
        // receiveResult hands the store's reply to the activity as if the purchase screen had
        // returned; pay both marks the product owned and builds that reply.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, store.pay("remove_ads"));
        // The completion callback is posted to the main looper, so it runs only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onPurchaseCompleted remove_ads true"));
        assertTrue(IAPServiceLibrary.isProductPurchased("remove_ads"));

        IAPServiceLibrary.purchaseProduct("unlock_all_songs");
        IAPServiceLibrary.syncProductsStatus(); // can't start while the purchase runs
        // A canceled purchase comes back with no data, so nothing is recorded as owned.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(IAPServiceLibrary.isProductPurchased("unlock_all_songs"));
        // With the canceled purchase finished, a sync can start again, and it is awaited.
        IAPServiceLibrary.syncProductsStatus();
        sync();
        // A request code other than RC_REQUEST is not the library's, so it declines the result.
        assertFalse(IAPServiceLibrary.handleActivityResult(IAPServiceLibrary.RC_REQUEST + 1, Activity.RESULT_OK, null));
    }

    @Test
    public void consumedProductIsNoLongerPurchased() throws InterruptedException {
        store.pay("remove_ads");
        startGameWithStore();
        assertTrue(IAPServiceLibrary.isProductPurchased("remove_ads"));

        IAPServiceLibrary.consumePurchase("remove_ads");
        // Consumption ends with no callback to the game, only a log line, so the test waits for
        // that line before syncing.
        await(() -> ShadowLog.getLogsForTag(IAPServiceLibrary.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("Consumption successful")));
        IAPServiceLibrary.syncProductsStatus();
        sync();
        assertFalse(IAPServiceLibrary.isProductPurchased("remove_ads"));
    }

    @Test
    public void withoutTheStoreSetupFailsAndPurchasesFail() {
        // No service is registered for the store, so the binding fails and setup reports false
        // while the activity starts, with no looper idling needed.
        Robolectric.setupActivity(AppActivity.class);
        assertTrue(calls.contains("onIAPSetupCompleted false"));
        IAPServiceLibrary.purchaseProduct("remove_ads");
        // The failed purchase is reported through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onPurchaseCompleted remove_ads false"));
    }
}
