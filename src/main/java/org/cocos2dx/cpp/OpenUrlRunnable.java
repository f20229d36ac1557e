/*
 * Opens the given URL with an ACTION_VIEW intent started from FunctionLibrary.m_targetView; parse
 * or launch errors are caught and printed.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;

 final class OpenUrlRunnable implements Runnable {
	final String url;

    OpenUrlRunnable(String str) {
        this.url = str;
	}

	@Override
	public void run() {
		try {
			Uri u = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, u);
			FunctionLibrary.m_targetView.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
