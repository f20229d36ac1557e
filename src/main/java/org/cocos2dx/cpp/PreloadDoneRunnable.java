/*
 * Stateless runnable that only calls SoundNotePlayer.onPreloadCompleted when run.
 */
package org.cocos2dx.cpp;

final class PreloadDoneRunnable implements Runnable
{
    @Override
    public void run() {
        SoundNotePlayer.onPreloadCompleted();
    }
}
