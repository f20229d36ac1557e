/*
 * Checks note preloading against Robolectric's SoundPool shadow, where the test marks each path
 * loaded by hand. It expects a single onPreloadCompleted callback in three cases: every note loads
 * in time, the last note loads after a repeated preload has already ended its task, or a note
 * never loads before PRELOAD_TIME_LIMIT. Playing a loaded note is checked through the paths the
 * shadow saw played.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.NativeCalls.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundNotePlayerTest {
    /**
     * Used only as keys that the shadow pool tracks by path; the tests mark them loaded
     * themselves.
     */
    static final String C4 = "/sdcard/notes/c4.ogg";
    static final String D4 = "/sdcard/notes/d4.ogg";

    ShadowSoundPool pool;

    @Before
    public void startGame() {
        Robolectric.setupActivity(AppActivity.class);
        // The loading task runs at once; its end is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The pool exists only once the activity is set up, so the shadow is taken after
        // setupActivity.
        pool = shadowOf(SoundNotePlayer.mSoundPool);
        // Cleared after setup so each test sees only the calls its own steps cause.
        calls.clear();
    }

    @Test
    public void preloadsNotesTellsTheGameOnceAndPlaysThem() {
        SoundNotePlayer.preloadNotes(new String[] {C4, D4});
        pool.notifyPathLoaded(C4, true);
        pool.notifyPathLoaded(D4, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Both notes are loaded, so the game is told exactly once.
        assertEquals(List.of("onPreloadCompleted"), calls);

        // Preloading notes that are already loaded needs no new load notice and still ends with
        // one more callback.
        SoundNotePlayer.preloadNotes(new String[] {C4, D4});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onPreloadCompleted", "onPreloadCompleted"), calls);

        SoundNotePlayer.playNote(C4);
        assertTrue(pool.wasPathPlayed(C4));
    }

    @Test
    public void endsWhenTheLastNoteLoadsAfterTheTaskEnded() {
        SoundNotePlayer.preloadNotes(new String[] {C4, D4});
        pool.notifyPathLoaded(C4, true);
        // A second preload while D4 is still loading ends its task without telling the game, as
        // the empty list shows.
        SoundNotePlayer.preloadNotes(new String[] {C4, D4});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), calls);

        // D4 loading afterwards completes the preload and gives one callback.
        pool.notifyPathLoaded(D4, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onPreloadCompleted"), calls);
    }

    @Test
    public void endsAtTheTimeLimitWhenANoteNeverLoads() throws InterruptedException {
        long start = System.currentTimeMillis();
        SoundNotePlayer.preloadNotes(new String[] {C4, D4});
        pool.notifyPathLoaded(C4, true);
        // D4 never loads here, so only the time limit can end the preload; await waits up to about
        // ten seconds for that.
        NativeCalls.await(() -> !calls.isEmpty());
        assertTrue(System.currentTimeMillis() - start >= SoundNotePlayer.PRELOAD_TIME_LIMIT);

        // A note that loads after the time limit adds no second callback.
        pool.notifyPathLoaded(D4, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onPreloadCompleted"), calls);
    }
}
