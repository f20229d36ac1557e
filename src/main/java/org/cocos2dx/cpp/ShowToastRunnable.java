/*
 * Shows the message as a short toast, using FunctionLibrary.m_targetView as the context.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

 final class ShowToastRunnable implements Runnable {
	final String message;

    ShowToastRunnable(String str) {
        this.message = str;
	}

	@Override
	public void run() {
		Toast.makeText(FunctionLibrary.m_targetView, message, Toast.LENGTH_SHORT).show();
	}
}
