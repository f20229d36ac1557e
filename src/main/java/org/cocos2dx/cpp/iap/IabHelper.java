/*
 * startSetup binds the Play Store billing service, and the listener gets the setup result from
 * onServiceConnected, after the isBillingSupported check. Queries and consumes call the service on
 * a new thread and post their results back through mMainHandler. Purchases open the store's buy
 * screen from the caller's activity, and the result comes back only if the activity passes
 * onActivityResult to handleActivityResult; mRequestCode and mPurchaseListener link the two steps.
 * Queries, purchases and consumes call mService directly, so they need a successful setup first.
 * Without one, the call throws and ends in an error result.
 */
package org.cocos2dx.cpp.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * In-app billing through the Play Store's billing service (API 3, in-app items). One async operation
 * runs at a time: starting a second throws IllegalStateException until flagEndAsync. Results reach the
 * listeners on the main thread. No purchase signature is checked.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Used when a service call throws during setup, a query or a consume.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    /**
     * Used for a response that is missing a required field or holds purchase data that can't be
     * parsed.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    /**
     * Used for any exception while launching the buy screen.
     */
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    /**
     * Used when the buy screen returns RESULT_CANCELED.
     */
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /**
     * Passed to every service call, so only in-app items are handled and subscriptions never are.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    static final int API_VERSION = 3;
    /**
     * Keys of the bundles and intent extras that the billing service returns.
     */
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

    static final String TAG = "IabHelper";

    private final Context mContext;
    /**
     * Posts the results of the worker threads, so the async flag is cleared and the listeners run
     * on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    private boolean mSetupDone = false;
    /**
     * Guards the single-operation rule, and mAsyncOperation names the running operation in the
     * exception message.
     */
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Set only when the buy screen has been launched; handleActivityResult matches results against
     * these two fields.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** The key is the app's licence key; this helper checks no signature with it. */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // The listener is called later, from onServiceConnected, not from inside startSetup. If
        // the bind succeeds but the service never connects, the listener is never called.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                listener.onIabSetupFinished(checkBillingSupported());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, calls fail with an error result through their catch blocks.
                mService = null;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the package makes the intent explicit, which bindService requires on Android 5
        // and later.
        serviceIntent.setPackage("com.android.vending");
        // When the bind fails, the connection is dropped so disposeWhenFinished won't unbind it.
        // The listener then hears back synchronously, from inside startSetup.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Runs inside onServiceConnected, and mSetupDone becomes true only on the success path here.
     */
    private IabResult checkBillingSupported() {
        if (mService == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No billing service.");
        }
        try {
            // Any nonzero code from the service is passed on unchanged in the result.
            int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error checking for billing v3 support.");
            }
        } catch (Exception e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing: " + e);
        }
        mSetupDone = true;
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
    }

    /** Queries the owned in-app purchases off the main thread; the listener always gets an Inventory. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Throws before any thread starts, so the caller sees a clash with a running operation
        // synchronously.
        flagStartAsync("refresh inventory");
        new Thread(() -> {
            // The Inventory exists even on failure, so the listener may get a partial one.
            // Example: with 3 owned items whose second JSON can't be parsed, the inventory holds
            // the first item and the result is -1001.
            Inventory inv = new Inventory();
            IabResult result = queryPurchases(inv);
            mMainHandler.post(() -> {
                // The flag is cleared before the listener runs, so the listener can start the next
                // operation, such as a consume.
                flagEndAsync();
                listener.onQueryInventoryFinished(result, inv);
            });
        }).start();
    }

    private IabResult queryPurchases(Inventory inv) {
        try {
            // The null argument is the continuation token, so this reads the first batch of owned
            // items.
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            if (purchaseDataList == null) {
                return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
            }
            for (String purchaseData : purchaseDataList) {
                // Purchase throws JSONException when productId or purchaseToken is missing; the
                // catch below turns that into -1001.
                inv.addPurchase(new Purchase(purchaseData));
            }
            logDebug("Owned items: " + purchaseDataList.size());
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        } catch (Exception e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
        }
    }

    /**
     * On success the async flag stays set while the store's buy screen is open, until
     * handleActivityResult runs. On failure the flag is cleared here and the listener is called
     * synchronously with a null purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            // The developer payload passed is empty.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                // A missing buy intent makes the next lines throw, which the catch reports as
                // -1004.
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item");
        } catch (Exception e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent: " + e);
        }
        flagEndAsync();
        listener.onIabPurchaseFinished(failure, null);
    }

    /** Takes the result of the purchase flow: false for another request code. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null listener means no purchase is waiting, so a result that arrives twice, or one
        // after dispose, returns false.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        // Cleared before the listener runs, so the listener can start a consume.
        flagEndAsync();
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        IabResult result;
        Purchase purchase = null;
        // Checks run in order: cancel first, then a missing intent, a nonzero code or absent
        // purchase data. A result with no RESPONSE_CODE extra counts as 0 through the default.
        // Example: RESULT_OK with code 0 and valid JSON gives success with a Purchase.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (data == null || data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK
                || data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA) == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase result.");
        } else {
            try {
                purchase = new Purchase(data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA));
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            } catch (Exception e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data: " + e);
            }
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        flagStartAsync("consume");
        new Thread(() -> {
            IabResult result;
            try {
                // The purchase is consumed by its token; the SKU only appears in the message.
                int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed " : "Error consuming ") + purchase.getSku());
            } catch (Exception e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error consuming " + purchase.getSku() + ": " + e);
            }
            // Copied into a variable assigned once, because the lambda below can capture only
            // effectively final locals, and result is assigned in two branches.
            IabResult consumeResult = result;
            mMainHandler.post(() -> {
                flagEndAsync();
                listener.onConsumeFinished(purchase, consumeResult);
            });
        }).start();
    }

    public void disposeWhenFinished() {
        logDebug("Disposing.");
        mSetupDone = false;
        // Unbinds only when a bind succeeded, since unbinding a connection that was never bound
        // throws IllegalArgumentException.
        if (mServiceConn != null) mContext.unbindService(mServiceConn);
        mServiceConn = null;
        mService = null;
        // A purchase result that arrives after this call returns false from handleActivityResult.
        mPurchaseListener = null;
    }

    void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * Also runs internally before every listener, and on the failure path of launchPurchaseFlow.
     */
    public void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
