/*
 * Applies the library's banner visibility flag to the ad view, using GONE when hidden so the
 * banner takes no layout space.
 */
package org.cocos2dx.cpp;

import android.view.View;

class BannerVisibilityRunnable implements Runnable {
    final AdmobLibrary library;

    BannerVisibilityRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }
	public void run()
	{
		// Before the ad view exists there is nothing to show or hide.
		if (library.m_adView == null)
			return;

		library.m_adView.setVisibility((library.m_bannerVisible) ? View.VISIBLE : View.GONE);
	}
}
