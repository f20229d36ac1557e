/*
 * Purchase-flow callback. On success it records the SKU as owned in
 * IAPServiceLibrary.mSKUPurchaseMap and posts PurchaseCompletedRunnable to the GL thread.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Purchase;
import org.cocos2dx.cpp.utils.Tools;

final class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener
{
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
        Tools.LogInfo(IAPServiceLibrary.TAG,"Purchase finished: " + result + ", purchase: " + purchase);

        // If destroy has already nulled the helper, the result is dropped without notifying native
        // code.
        if (IAPServiceLibrary.mHelper == null) return;

        // Failed results only log, and no native callback is sent from this path.
        if (result.isFailure())
        {
            Tools.LogError(IAPServiceLibrary.TAG,"Error purchasing: " + result);
            return;
        }
        if (!IAPServiceLibrary.verifyDeveloperPayload(purchase))
        {
            Tools.LogError(IAPServiceLibrary.TAG,"Error purchasing. Authenticity verification failed.");
            return;
        }

        // The map is updated before the native callback is queued, so isProductPurchased already
        // returns true when that callback runs.
        IAPServiceLibrary.mSKUPurchaseMap.put(purchase.getSku(),true);

        String sku = purchase.getSku();
        IAPServiceLibrary.mActivity.runOnGLThread(new PurchaseCompletedRunnable(this,sku));

        Tools.LogInfo(IAPServiceLibrary.TAG,"Purchase successful.");
    }
}
