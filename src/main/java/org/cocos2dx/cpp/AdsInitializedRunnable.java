/*
 * Runnable posted to the GL thread that forwards the ads-initialized event to
 * FunctionLibrary.onAdsInitialized.
 */
package org.cocos2dx.cpp;

class AdsInitializedRunnable implements Runnable
{
    final AdMobInitListener parent;

    AdsInitializedRunnable(AdMobInitListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        FunctionLibrary.onAdsInitialized();
    }
}
