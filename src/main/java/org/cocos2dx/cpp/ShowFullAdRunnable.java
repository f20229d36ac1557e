/*
 * Shows a loaded full-screen ad from whichever unit m_isSecondaryFullUsed selects, then clears
 * both flags.
 */
package org.cocos2dx.cpp;

class ShowFullAdRunnable implements Runnable {
    final AdmobLibrary library;

    ShowFullAdRunnable(AdmobLibrary admobLibrary) {
        this.library = admobLibrary;
    }
	public void run()
	{
        // An ad is shown only when one has loaded. m_isSecondaryFullUsed picks
        // which unit is used.
        if (library.m_isFullAdLoaded) {
            if (!library.m_isSecondaryFullUsed && library.m_FirstFullAdUnit != null && library.m_FirstFullAdUnit.isLoaded()) {
                library.m_FirstFullAdUnit.show();
            } else if (library.m_isSecondaryFullUsed && library.m_SecondaryFullAdUnit != null && library.m_SecondaryFullAdUnit.isLoaded()) {
                library.m_SecondaryFullAdUnit.show();
            }
        }
        // Both flags reset even when nothing was shown. The next load therefore uses the first
        // unit, and it must finish before another show.
        library.m_isFullAdLoaded = false;
        library.m_isSecondaryFullUsed = false;
	}
}
