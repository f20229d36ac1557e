package org.cocos2dx.cpp;

 final class PurchaseCompletedAltRunnable implements Runnable {
	final String productId;

    PurchaseCompletedAltRunnable(String str) {
        this.productId = str;
	}
	/**
	 * Makes the same call as PurchaseCompletedRunnable2, also passing false.
	 */
	public void run() {
		IAPServiceLibrary.onPurchaseCompleted(productId, false);
	}
}
