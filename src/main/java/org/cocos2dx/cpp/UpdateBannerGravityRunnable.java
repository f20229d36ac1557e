package org.cocos2dx.cpp;

import android.view.Gravity;

class UpdateBannerGravityRunnable implements Runnable {
    final AdmobLibrary library;

    UpdateBannerGravityRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }
	public void run()
	{
        // TOP or BOTTOM is combined with the stored horizontal gravity bits.
        library.m_layoutInfo.gravity = library.m_HorizontalPos | (library.m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
        library.updateLayout(library.m_layoutInfo);
	}
}
