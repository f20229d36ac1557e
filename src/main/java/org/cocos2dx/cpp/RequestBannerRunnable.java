/*
 * Asks the library for a banner by calling requestBanner with true.
 */
package org.cocos2dx.cpp;

class RequestBannerRunnable implements Runnable {
    final AdmobLibrary library;

    RequestBannerRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }

	public void run()
	{
		library.requestBanner(true);
	}
}
