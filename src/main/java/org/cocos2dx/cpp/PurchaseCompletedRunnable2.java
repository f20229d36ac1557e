package org.cocos2dx.cpp;

 final class PurchaseCompletedRunnable2 implements Runnable {
	final String productId;

    PurchaseCompletedRunnable2(String str) {
        this.productId = str;
	}
	/**
	 * Reports the purchase of productId with false as the second argument.
	 */
	public void run() {
		IAPServiceLibrary.onPurchaseCompleted(productId, false);
	}
}
