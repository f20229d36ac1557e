package org.cocos2dx.cpp;

import org.cocos2dx.cpp.utils.Tools;

final class PurchaseSyncTask implements Runnable {
    @Override
    public void run() {
        try {
            // if we were disposed of in the meantime, quit.
            if (IAPServiceLibrary.mHelper == null || !IAPServiceLibrary.mHelper.isSetupDone() || IAPServiceLibrary.mIsPurchaseSyncing) return;
            // Set before the query starts, so a task arriving meanwhile returns early.
            // InventoryQueryListener clears it when the query finishes, the catch below when it
            // can't start.
            IAPServiceLibrary.mIsPurchaseSyncing = true;
            Tools.LogInfo("IAPServiceLibrary", "Start query inventory...");
            IAPServiceLibrary.mHelper.queryInventoryAsync(IAPServiceLibrary.mPurchaseSyncListener);
        } catch (Exception err) {
            IAPServiceLibrary.mIsPurchaseSyncing = false;
            Tools.LogError("IAPServiceLibrary", "Error querying inventory: " + err.getMessage());
        }
    }
}
