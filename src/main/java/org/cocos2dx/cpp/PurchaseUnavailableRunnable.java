/*
 * Wraps a failed-purchase report for productId in a Runnable, for code that runs work as
 * runnables.
 */
package org.cocos2dx.cpp;

 final class PurchaseUnavailableRunnable implements Runnable {
	final String productId;

    PurchaseUnavailableRunnable(String str) {
        this.productId = str;
	}
	/**
	 * Reports the purchase of productId with false as the second argument.
	 */
	public void run() {
		IAPServiceLibrary.onPurchaseCompleted(productId, false);
	}
}
