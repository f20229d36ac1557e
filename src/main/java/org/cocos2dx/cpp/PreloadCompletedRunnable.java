/*
 * GL-thread runnable posted by PreloadHandler that reports preload completion through
 * SoundNotePlayer.onPreloadCompleted.
 */
package org.cocos2dx.cpp;

class PreloadCompletedRunnable implements Runnable
{
    final PreloadHandler handler;

    PreloadCompletedRunnable(PreloadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        SoundNotePlayer.onPreloadCompleted();
    }
}
