package org.cocos2dx.cpp;

class UpdateBannerGravityRunnable implements Runnable {
    final AdmobLibrary library;

    UpdateBannerGravityRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }
	public void run()
	{
        // 48 is Gravity.TOP and 80 is Gravity.BOTTOM. Either is combined with the stored
        // horizontal gravity bits.
        library.m_layoutInfo.gravity = library.m_HorizontalPos | (library.m_isBannerAtTop ? 48 : 80);
        library.updateLayout(library.m_layoutInfo);
	}
}
