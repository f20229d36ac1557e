/*
 * Timer callback that sends message 0 to mSoundPreloadHandler, moving the work onto the handler's
 * thread.
 */
package org.cocos2dx.cpp;

import java.util.TimerTask;

final class PreloadTimerTask extends TimerTask
{
    @Override
    public void run() {
        SoundNotePlayer.mSoundPreloadHandler.sendEmptyMessage(0);
    }
}
