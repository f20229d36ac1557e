/*
 * Begins billing by building a new helper from the activity and base key and storing it in
 * mHelper. It then starts setup, with IapSetupListener handling the result.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.iap.IabHelper;

 final class IapStartRunnable implements Runnable {
	
	IapStartRunnable() {
		
	}
	public void run() {
		IAPServiceLibrary.mHelper = new IabHelper(IAPServiceLibrary.mActivity, IAPServiceLibrary.mBaseKey);
		
		// disable debug logging
        IAPServiceLibrary.mHelper.enableDebugLogging(false);
		
		IAPServiceLibrary.mHelper.startSetup(new IapSetupListener(this));
	}
}
