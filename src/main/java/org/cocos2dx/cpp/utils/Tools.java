/*
 * Thin wrappers over android.util.Log at the info and error levels, plus the API-level check that
 * decides whether ads stay off.
 */
package org.cocos2dx.cpp.utils;

import android.os.Build;
import android.util.Log;

public class Tools {
    public static void LogInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, msg);
    }

    // Ads are left off on KitKat, the rule of AdmobLibrary's isExcludeBannerAdsDevice and isExcludeFullAdsDevice.
    public static boolean isExcludeDevice() {
        // True on API 19 only; later versions return false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }
}
