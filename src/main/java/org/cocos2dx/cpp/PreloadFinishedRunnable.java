/*
 * Reports preload completion first and then sets SoundNotePlayer.mIsPreloadCompleted, so the
 * callback still sees the earlier flag value.
 */
package org.cocos2dx.cpp;

class PreloadFinishedRunnable implements Runnable
{
    final SoundNotePlayer.SoundPreloadTask task;

    PreloadFinishedRunnable(SoundNotePlayer.SoundPreloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        SoundNotePlayer.onPreloadCompleted();
        SoundNotePlayer.mIsPreloadCompleted = true;
    }
}
