/*
 * Wraps a failed-purchase report for productId in a Runnable, so it can be handed to code that
 * takes runnables.
 */
package org.cocos2dx.cpp;

 final class PurchaseLaunchFailedRunnable implements Runnable {
	final String productId;

    PurchaseLaunchFailedRunnable(String str) {
        this.productId = str;
	}
	/**
	 * Makes the same call as PurchaseUnavailableRunnable, also passing false.
	 */
	public void run() {
		IAPServiceLibrary.onPurchaseCompleted(productId, false);
	}
}
