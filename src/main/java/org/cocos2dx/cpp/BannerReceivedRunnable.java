/*
 * Runs when a banner arrives, as its log line says. It logs the banner's ad unit id and asks the
 * target frame to lay out again. Then it reapplies the banner's layout parameters with the
 * vertical edge (top or bottom) added.
 */
package org.cocos2dx.cpp;

import android.view.Gravity;

import org.cocos2dx.cpp.utils.Tools;

class BannerReceivedRunnable implements Runnable {
    final AdmobLibrary.AdmobEventListener listener;

    BannerReceivedRunnable(AdmobLibrary.AdmobEventListener admobEventListener) {
        this.listener = admobEventListener;
    }
	public void run()
	{
        Tools.LogInfo(AdmobLibrary.tag, String.format("banner recv for unit id: %s !", listener.library.m_adView.getAdUnitId()));
        listener.library.m_frameTarget.requestLayout();
        // Adds the vertical bit (TOP or BOTTOM) to the existing gravity, keeping its horizontal
        // bits.
        listener.library.m_layoutInfo.gravity = listener.library.m_layoutInfo.gravity
                | (listener.library.m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
        // Setting the params again is what makes the changed gravity take effect on the ad view.
        listener.library.m_adView.setLayoutParams(listener.library.m_layoutInfo);
	}
}
