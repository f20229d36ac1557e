/*
 * Handles the end of the purchase-sync inventory query started by PurchaseSyncTask. If the helper
 * still exists and the query succeeded, it records for each SKU in mSKUList whether a purchase
 * exists that passes payload verification.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Inventory;
import org.cocos2dx.cpp.iap.Purchase;
import org.cocos2dx.cpp.utils.Tools;

final class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // Cleared before the disposal and failure checks, so a new sync can start even after a
        // failed query.
        IAPServiceLibrary.mIsPurchaseSyncing = false;
        // The completion notice is posted on every outcome, including failure.
        IAPServiceLibrary.mActivity.runOnGLThread(new SyncCompletedRunnable(this));

        Tools.LogInfo("IAPServiceLibrary", "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (IAPServiceLibrary.mHelper == null)
            return;

        // Is it a failure?
        if (result.isFailure()) {
            Tools.LogError("IAPServiceLibrary", "Failed to query inventory: " + result);
            return;
        }

        Tools.LogInfo("IAPServiceLibrary", "Query inventory was successful.");

        for (String sku : IAPServiceLibrary.mSKUList) {
            inventory.getSkuDetails(sku);
            Purchase purchase = inventory.getPurchase(sku);
            // True only when a purchase exists and verifies; otherwise false, which overwrites any
            // earlier entry.
            boolean canBePurchased = purchase != null && IAPServiceLibrary.verifyDeveloperPayload(purchase);
            IAPServiceLibrary.mSKUPurchaseMap.put(sku, canBePurchased);
        }

    }
}
