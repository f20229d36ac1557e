/*
 * Loads a full-screen ad into one of two interstitial units, chosen by m_isSecondaryFullUsed. Each
 * unit is created on first use with its own ad unit id and kept for later loads. Every load
 * attaches the shared full-ad listener and sends a fresh request.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.ads.InterstitialAd;

class LoadFullAdRunnable implements Runnable {
    final AdmobLibrary library;

    LoadFullAdRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }

	public void run()
	{
        try {
            if (!library.m_isSecondaryFullUsed) {
                if (library.m_FirstFullAdUnit == null) {
                    library.m_FirstFullAdUnit = new InterstitialAd(library.mContext);
                    library.m_FirstFullAdUnit.setAdUnitId(library.m_googleFullAdId);
                }
                // The listener is set on each load, so both units report to the same
                // mFullListener.
                library.m_FirstFullAdUnit.setAdListener(library.mFullListener);
                library.m_FirstFullAdUnit.loadAd(AdmobLibrary.getAdRequest());
            } else {
                if (library.m_SecondaryFullAdUnit == null) {
                    library.m_SecondaryFullAdUnit = new InterstitialAd(library.mContext);
                    library.m_SecondaryFullAdUnit.setAdUnitId(library.mSecondaryFullId);
                }
                library.m_SecondaryFullAdUnit.setAdListener(library.mFullListener);
                library.m_SecondaryFullAdUnit.loadAd(AdmobLibrary.getAdRequest());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
	}
}
