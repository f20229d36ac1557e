/*
 * Receives the result of the billing helper's setup. On failure it only logs and posts a false
 * completion to the GL thread. On success it saves a preference recording that setup has succeeded
 * and posts a true completion. It then registers a receiver for purchase-update broadcasts and
 * finally notifies the start listener, if one is set.
 */
package org.cocos2dx.cpp;

import android.content.IntentFilter;

import org.cocos2dx.cpp.iap.IabBroadcastReceiver;
import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.IabResult;
import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxHelper;

class IapSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final IapStartRunnable owner;

    IapSetupListener(IapStartRunnable iapStartRunnable) {
        this.owner = iapStartRunnable;
        }
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Tools.LogInfo("IAPServiceLibrary", "Problem setting up in-app billing: " + result);
            // The return right after this means a failed setup registers no receiver and never
            // calls the start listener.
            IAPServiceLibrary.mActivity.runOnGLThread(new IapSetupFailedRunnable(this));
            return;
        }

        Tools.LogInfo("IAPServiceLibrary", "iap setup success!");
        Cocos2dxHelper.setBoolForKey(IAPServiceLibrary.Key_OnceSetup, true);

        // Completion is reported with runOnGLThread, so game-side code receives it on the render
        // thread.
        IAPServiceLibrary.mActivity.runOnGLThread(new IapSetupSuccessRunnable(this));
        IAPServiceLibrary.mBroadcastReceiver = new IabBroadcastReceiver(IAPServiceLibrary.mIabBroadcastListener);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IAPServiceLibrary.mActivity.registerReceiver(IAPServiceLibrary.mBroadcastReceiver, broadcastFilter);

        // The start listener is optional and is called only after the receiver is registered.
        if(IAPServiceLibrary.mStartListener != null) {
            IAPServiceLibrary.mStartListener.onStart();
        }
    }
}
