/*
 * Consume-completion callback for the billing helper. Both branches only log the outcome, success
 * or the failing result, and no purchase state such as mSKUPurchaseMap is changed here.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.iap.Purchase;
import org.cocos2dx.cpp.utils.Tools;

final class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener
{
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result)
    {
        if (result.isSuccess())
        {
            Tools.LogError(IAPServiceLibrary.TAG,"Consumption successful. Provisioning.");
        }
        else
        {
            Tools.LogError(IAPServiceLibrary.TAG,"Error while consuming: " + result);
        }
    }
}
