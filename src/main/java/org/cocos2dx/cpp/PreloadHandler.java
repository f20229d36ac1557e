/*
 * Handler that, on any message, clears the preloading flag and marks preload complete. It sets
 * both before posting PreloadCompletedRunnable to the GL thread.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Message;

final class PreloadHandler extends Handler
{
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        SoundNotePlayer.mIsPreloading = false;
        SoundNotePlayer.mIsPreloadCompleted = true;
        SoundNotePlayer.mActivity.runOnGLThread(new PreloadCompletedRunnable(this));
    }
}
