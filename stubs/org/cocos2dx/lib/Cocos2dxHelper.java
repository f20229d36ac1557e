/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the engine's shared preferences, which the
 * game's C++ side reads as its user defaults. Only the members the game's Java layer calls.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
    static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static SharedPreferences sPreferences;

    static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setBoolForKey(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
