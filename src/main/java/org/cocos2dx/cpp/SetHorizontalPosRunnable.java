/*
 * Maps a position code to a horizontal gravity, adds the top or bottom edge, and applies the
 * result to the banner layout.
 */
package org.cocos2dx.cpp;

import android.view.Gravity;

class SetHorizontalPosRunnable implements Runnable {
    final AdmobLibrary library;
    final int position;

    SetHorizontalPosRunnable(AdmobLibrary admobLibrary, int position) {
        this.library = admobLibrary;
        this.position = position;
    }
	public void run()
	{
		// Codes 0 to 3 mean left, center, right and fill. Any other code keeps the previous
		// horizontal gravity.
		switch (position) {
		case 0:
			library.m_HorizontalPos = Gravity.LEFT;
			library.updateLayout(library.m_layoutInfo);
			break;

		case 1:
			library.m_HorizontalPos = Gravity.CENTER;
			break;

		case 2:
			library.m_HorizontalPos = Gravity.RIGHT;
			break;

		case 3:
			library.m_HorizontalPos = Gravity.FILL_HORIZONTAL;
			break;

		default:
			break;
		}
        // The vertical part is TOP or BOTTOM, added to whichever horizontal gravity was chosen
        // above.
        library.m_layoutInfo.gravity = library.m_HorizontalPos | (library.m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
        // For example, code 2 with the banner at the bottom gives RIGHT | BOTTOM.
        library.updateLayout(library.m_layoutInfo);
	}
}
