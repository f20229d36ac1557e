/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxSound: only the listener for the notes the engine
 * preloads, and the call that registers it. The engine calls the listener once per preloaded note.
 */
package org.cocos2dx.lib;

public class Cocos2dxSound {
    public interface OnPreloadOneNoteListener {
        void onPreloadOneNote();
    }

    static OnPreloadOneNoteListener sOnPreloadOneNoteListener;

    public static void setOnPreloadOneNoteListener(OnPreloadOneNoteListener listener) {
        sOnPreloadOneNoteListener = listener;
    }
}
