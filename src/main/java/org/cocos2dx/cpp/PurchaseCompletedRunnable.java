/*
 * GL-thread runnable that reports sku to native onPurchaseCompleted, always with true, as posted
 * by PurchaseFinishedListener after a purchase succeeds.
 */
package org.cocos2dx.cpp;

class PurchaseCompletedRunnable implements Runnable
{
    final PurchaseFinishedListener listener;
    final String sku;

    PurchaseCompletedRunnable(PurchaseFinishedListener listener,String sku)
    {
        this.listener = listener;
        this.sku = sku;
    }

    @Override
    public void run() {
        IAPServiceLibrary.onPurchaseCompleted(sku,true);
    }
}
