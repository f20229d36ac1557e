/*
 * Posted to the GL thread by IapSetupListener when billing setup fails. It reports the failure
 * through onIAPSetupCompleted(false).
 */
package org.cocos2dx.cpp;

class IapSetupFailedRunnable implements Runnable {
	final IapSetupListener owner;

    IapSetupFailedRunnable(IapSetupListener iapSetupListener) {
        this.owner = iapSetupListener;
	}
	public void run() {
		IAPServiceLibrary.onIAPSetupCompleted(false);
	}
}
