/*
 * Starts consuming one SKU. If the shared helper exists and has finished setup, it queries the
 * inventory with a ConsumeOnQueryListener for this SKU; otherwise it does nothing.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.utils.Tools;

final class SkuConsumeTask implements Runnable {
    final String sku;

    SkuConsumeTask(String sku) {
        this.sku = sku;
    }

    @Override
    public void run() {
        try {
            if (IAPServiceLibrary.mHelper == null || !IAPServiceLibrary.mHelper.isSetupDone()) return;
            IAPServiceLibrary.mHelper.queryInventoryAsync(new ConsumeOnQueryListener(this));
        } catch (Exception e) {
            Tools.LogError("IAPServiceLibrary", "Error consuming purchase...");
        }
    }
}
