/*
 * Posted to the GL thread after billing setup succeeds. It reports success through
 * onIAPSetupCompleted(true).
 */
package org.cocos2dx.cpp;

class IapSetupSuccessRunnable implements Runnable {
	final IapSetupListener owner;

    IapSetupSuccessRunnable(IapSetupListener iapSetupListener) {
        this.owner = iapSetupListener;
	}
	public void run() {
		IAPServiceLibrary.onIAPSetupCompleted(true);
	}
}
