/*
 * Opens a share chooser for a plain-text SEND intent, putting the text in both the body and the
 * subject.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

 final class ShareTextRunnable implements Runnable {
	final String text;

    ShareTextRunnable(String str) {
        this.text = str;
	}

	@Override
	public void run() {
		// Any failure while building or launching the chooser is silently ignored.
		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
			sendIntent.setType("text/plain");
			FunctionLibrary.m_targetView.startActivity(Intent.createChooser(sendIntent, "Share"));
		} catch (Exception e) {
		}
	}
	
}
