/*
 * SoundPool load callback that calls checkNotePreload for every sample, whatever its id or status.
 */
package org.cocos2dx.cpp;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundNotePlayer.checkNotePreload();
    }
}
