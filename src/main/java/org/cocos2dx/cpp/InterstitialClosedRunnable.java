/*
 * Forwards an interstitial-closed event to FunctionLibrary.onInterstitialClosed; the listener
 * passed in is only stored.
 */
package org.cocos2dx.cpp;

class InterstitialClosedRunnable implements Runnable {
    final AdmobLibrary.AdmobEventListener listener;

    InterstitialClosedRunnable(AdmobLibrary.AdmobEventListener admobEventListener) {
        this.listener = admobEventListener;
    }
	public void run()
	{
		FunctionLibrary.onInterstitialClosed();
	}
}
