/*
 * Consumes one SKU once an inventory query finishes. SkuConsumeTask starts the query with this
 * listener, which looks up the task's SKU and passes any purchase found to the shared helper's
 * consumeAsync with IAPServiceLibrary's consume listener.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Inventory;
import org.cocos2dx.cpp.iap.Purchase;
import org.cocos2dx.cpp.utils.Tools;

class ConsumeOnQueryListener implements IabHelper.QueryInventoryFinishedListener {
    final SkuConsumeTask syncTask;

    ConsumeOnQueryListener(SkuConsumeTask task) {
        syncTask = task;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // The query result isn't checked; if the SKU has no purchase, nothing is consumed.
        final Purchase purchase = inventory.getPurchase(syncTask.sku);
        if (purchase != null) {
            try {
                IAPServiceLibrary.mHelper.consumeAsync(purchase, IAPServiceLibrary.mConsumeFinishedListener);
            } catch (Exception e) {
                Tools.LogError("IAPServiceLibrary", "Error consuming purchase...");
            }
        }
    }
}
