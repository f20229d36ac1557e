/*
 * Loads the notes into a SoundPool on an AsyncTask and maps each note name to its sound id, which
 * playNote uses. checkNotePreload counts the finished loads. The preload ends in exactly one of
 * three places: in onPostExecute when every note is already in, in checkNotePreload when the last
 * note lands before the timer fires, or in the timer task. The counters and timer fields are
 * shared under the class lock. Whether the timer task can still be cancelled decides whether
 * checkNotePreload or the timer ends the preload. init must run before preloadNotes and playNote,
 * because both use the pool and the activity.
 */
package org.cocos2dx.cpp;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Plays the game's note sounds from its own SoundPool. The game preloads them with preloadNotes and is
 * told once per preload, through onPreloadCompleted: when every note has loaded, or at the latest
 * PRELOAD_TIME_LIMIT after the loading task ended.
 */
public class SoundNotePlayer {
    static final String TAG = "SoundNotePlayer";
    /**
     * In milliseconds, as Timer.schedule takes it: three seconds.
     */
    static final long PRELOAD_TIME_LIMIT = 3000;
    /**
     * At most 8 notes sound at once, and the SoundPool stops a stream to make room for a new one.
     */
    private static final int MAX_STREAMS = 8;

    static Cocos2dxActivity mActivity;
    static boolean mIsPreloading = false;
    static boolean mIsPreloadCompleted = false;
    static PreloadHandler mSoundPreloadHandler;
    static SoundPool mSoundPool;

    /**
     * A concurrent map, because the background task fills it while playNote reads it from another
     * thread.
     */
    private static final Map<String, Integer> mSoundIds = new ConcurrentHashMap<>();
    private static int mNoteCount;
    private static int mLoadedCount;
    private static Timer mPreloadTimer;
    private static PreloadTimerTask mPreloadTimerTask;

    // A new pool holds no notes, so the preload starts over.
    static void init(Cocos2dxActivity activity) {
        mActivity = activity;
        mSoundPreloadHandler = new PreloadHandler();
        mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundLoadListener());
        mSoundIds.clear();
        mIsPreloading = false;
        mIsPreloadCompleted = false;
    }

    public static native void onPreloadCompleted();

    // Note paths starting with '/' are files, others are in the app's assets.
    public static void preloadNotes(String[] notes) {
        // Once the notes are loaded, a later call loads nothing and answers right away on the GL
        // thread.
        if (mIsPreloadCompleted) {
            mActivity.runOnGLThread(new PreloadDoneRunnable());
            return;
        }
        // A call made during a running preload is dropped, and its notes are not loaded.
        if (mIsPreloading) return;

        mIsPreloading = true;
        // Takes the lock that checkNotePreload and onPostExecute also take, so the counters are
        // reset before the task can report anything.
        synchronized (SoundNotePlayer.class) {
            mNoteCount = notes.length;
            mLoadedCount = 0;
            // While the task is null, checkNotePreload can't end the preload; only onPostExecute
            // or the timer it schedules can.
            mPreloadTimerTask = null;
        }
        new SoundPreloadTask(notes).execute();
    }

    public static void playNote(String note) {
        Integer soundId = mSoundIds.get(note);
        // A note that failed to load, or that was never preloaded, has no id and is silently
        // skipped. The arguments are full volume on both sides, priority 1, no loop and normal
        // rate.
        if (soundId != null) mSoundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    // Counts one loaded note. When the last one comes in after the loading task ended, and before the
    // time limit, the timer is stopped and the preload ends.
    static synchronized void checkNotePreload() {
        mLoadedCount++;
        // TimerTask.cancel returns true only if the task has not run yet, so exactly one of this
        // method and the timer ends the preload. Example: with 5 notes and 3 loaded when
        // onPostExecute runs, the timer is scheduled. The 5th load makes the count 5 and cancel
        // succeeds, so the preload ends here. If the timer had fired first, cancel would fail and
        // nothing more would happen.
        if (mLoadedCount == mNoteCount && mPreloadTimerTask != null && mPreloadTimerTask.cancel()) {
            mPreloadTimer.cancel();
            mSoundPreloadHandler.sendEmptyMessage(0);
        }
    }

    private static int loadNote(String note) {
        // An absolute path is loaded straight from the file system.
        if (note.startsWith("/")) return mSoundPool.load(note, 1);
        // An asset that can't be opened gives 0, which doInBackground treats as no sound.
        try (AssetFileDescriptor fd = mActivity.getAssets().openFd(note)) {
            return mSoundPool.load(fd, 1);
        } catch (Exception e) {
            Tools.LogError(TAG, "Can't load note " + note + ": " + e);
            return 0;
        }
    }

    /**
     * Loads the notes off the GL thread; SoundPool then decodes each note and reports it to its
     * load listener.
     */
    static class SoundPreloadTask extends AsyncTask<Void, Void, Void> {
        private final String[] mNotes;

        SoundPreloadTask(String[] notes) {
            mNotes = notes;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (String note : mNotes) {
                int soundId = loadNote(note);
                // A note that got id 0 stays out of mSoundIds but still counts in mNoteCount. The
                // count can then never reach the total, so the timer ends that preload.
                if (soundId != 0) mSoundIds.put(note, soundId);
            }
            return null;
        }

        // With every note already loaded the preload ends here; else the rest get the time limit.
        @Override
        protected void onPostExecute(Void result) {
            // Uses >= because every load may already have finished while doInBackground was still
            // running.
            synchronized (SoundNotePlayer.class) {
                if (mLoadedCount >= mNoteCount) {
                    mActivity.runOnGLThread(new PreloadFinishedRunnable(this));
                    return;
                }
                // A daemon timer, so it doesn't keep the process alive.
                mPreloadTimer = new Timer(true);
                mPreloadTimerTask = new PreloadTimerTask();
                mPreloadTimer.schedule(mPreloadTimerTask, PRELOAD_TIME_LIMIT);
            }
        }
    }
}
