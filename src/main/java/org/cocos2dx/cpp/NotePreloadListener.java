/*
 * Cocos2dxSound calls this after each note preloads; each call runs
 * SoundNotePlayer.checkNotePreload.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxSound;

class NotePreloadListener implements Cocos2dxSound.OnPreloadOneNoteListener {
	final AppActivity activity;

    NotePreloadListener(AppActivity appActivity) {
        this.activity = appActivity;
	}
	@Override
	public void onPreloadOneNote() {
		SoundNotePlayer.checkNotePreload();
	}
}
