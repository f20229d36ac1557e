/*
 * Initializes the Mobile Ads SDK with the library's context and passes completion to an
 * AdMobInitListener.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.ads.MobileAds;

import org.cocos2dx.cpp.utils.Tools;

class InitializeAdsRunnable implements Runnable {
    final AdmobLibrary library;

    InitializeAdsRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }
	public void run()
	{
		try {
			MobileAds.initialize(library.mContext, new AdMobInitListener(this));
		} catch (Exception e) {
			Tools.LogInfo(AdmobLibrary.tag, "InitializeAds failed!");
			e.printStackTrace();
		}
	}
}
