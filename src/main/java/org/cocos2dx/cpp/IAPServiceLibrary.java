/*
 * Static facade over IabHelper for in-app purchases. init stores the activity, base key and SKU
 * list, and start posts setup to the UI thread once; later calls launch purchases, consume SKUs or
 * re-sync inventory. Results come back through listener objects that update mSKUPurchaseMap and
 * call the native callbacks on the GL thread. All state is static and shared, so init must run
 * before start, purchaseProduct, consumePurchase or destroy, which dereference mActivity without a
 * check.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.iap.IabBroadcastReceiver;
import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.Purchase;
import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class IAPServiceLibrary
{
    static final String TAG = "IAPServiceLibrary";

    static List<String> mSKUList;
    static Cocos2dxActivity mActivity;
    static IabBroadcastReceiver.IabBroadcastListener mIabBroadcastListener = new InventoryBroadcastListener();
    static boolean mIsPurchaseSyncing;
    /**
     * Guards start so setup is posted at most once. Nothing here resets it, destroy included.
     */
    static boolean mIsStarted;
    static String mBaseKey;
    static IabBroadcastReceiver mBroadcastReceiver;
    static IabHelper mHelper;
    static IabHelper.QueryInventoryFinishedListener mPurchaseSyncListener = new InventoryQueryListener();
    /**
     * Maps each SKU to its owned flag; isProductPurchased reads an absent key as not purchased.
     */
    static Map<String,Boolean> mSKUPurchaseMap;
    static OnIAPStartListener mStartListener;

    static final int RC_REQUEST = 10001;    // request code for the purchase flow
    static final String Key_OnceSetup = "iap_once";

    static public native void onIAPSetupCompleted(boolean result);
    static public native void onProductsSyncCompleted();
    static public native void onPurchaseCompleted(String sku,boolean result);

    private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener();

    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener();

    public static void consumePurchase(String sku)
    {
        // Consumption is posted to the UI thread, and the work itself is done by SkuConsumeTask.
        mActivity.runOnUiThread(new SkuConsumeTask(sku));
    }

    public static void destroy()
    {
        if (mBroadcastReceiver != null) mActivity.unregisterReceiver(mBroadcastReceiver);

        // The helper is nulled so later purchaseProduct calls take the not-set-up branch and
        // handleActivityResult returns false.
        if (mHelper != null)
        {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            // A false result tells the caller the activity result was not handled here, both
            // before setup finishes and when an exception is thrown.
            if (mHelper == null || !mHelper.isSetupDone()) return false;

            // Pass on the activity result to the helper for handling
            return mHelper.handleActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public static void init(Cocos2dxActivity activity,String baseKey,List<String> purchaseList)
    {
        mActivity = activity;

        mSKUList = new ArrayList<String>();

        // The list is copied element by element, so later changes to the caller's list do not
        // reach mSKUList; a null list throws NullPointerException.
        for (String s : purchaseList) mSKUList.add(s);

        // The map is re-created on every init, so earlier purchase flags are dropped until a sync
        // or purchase fills it again.
        mSKUPurchaseMap = new HashMap<String,Boolean>();

        mBaseKey = baseKey;
    }

    public static boolean isProductPurchased(String sku)
    {
        if (mSKUPurchaseMap == null) return false;

        Boolean result = mSKUPurchaseMap.get(sku);

        // A missing SKU yields false instead of failing when a null Boolean is unboxed.
        return result != null ? result : false;
    }

    public static void purchaseProduct(String id)
    {
        try {
            if (mHelper == null || !mHelper.isSetupDone()) {
                Log.e(TAG,"Error IAP not setup success!");
                // Native code learns that the purchase cannot proceed through a runnable posted to
                // the GL thread.
                mActivity.runOnGLThread(new PurchaseUnavailableRunnable(id));
                return;
            }

            // Ends any async operation the helper still marks as running, so launchPurchaseFlow is
            // not rejected as overlapping.
            mHelper.flagEndAsync();
            // RC_REQUEST lets handleActivityResult match the returned activity result to this
            // flow.
            mHelper.launchPurchaseFlow(mActivity, id, RC_REQUEST,mPurchaseFinishedListener);
        }
        catch (Exception e)
        {
            // A launch failure is reported with its own runnable, separate from the not-set-up
            // case.
            mActivity.runOnGLThread(new PurchaseLaunchFailedRunnable(id));
            Tools.LogError(TAG,"Error launching purchase flow.");
            e.printStackTrace();
        }
    }

    public static void setOnIAPStartListener(OnIAPStartListener l)
    {
        mStartListener = l;
    }

    public static void start()
    {
        Tools.LogInfo(TAG,"start");

        // Only the first call does anything; later calls just log.
        if (mIsStarted) return;

        mIsStarted = true;

        mActivity.runOnUiThread(new IapStartRunnable());
    }

    public static void syncProductsStatus()
    {
        // Returns quietly if init has not run yet.
        if (mActivity == null) return;

        Tools.LogInfo(TAG,"syncProductsStatus");

        mActivity.runOnUiThread(new PurchaseSyncTask());
    }

    static boolean verifyDeveloperPayload(Purchase p)
    {
        p.getDeveloperPayload();

        // The payload is not checked; every purchase is accepted.
        return true;
    }

    /**
     * Held in mStartListener; setting a new listener replaces the previous one.
     */
    public interface OnIAPStartListener
    {
        void onStart();
    }
}
