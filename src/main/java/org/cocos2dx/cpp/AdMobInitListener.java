/*
 * Receives the MobileAds initialization callback and marks the owning library as initialized. It
 * then notifies native code on the GL thread, installs a one-shot rewarded-ads listener and starts
 * loading rewarded ads.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.cpp.utils.Tools;

class AdMobInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener
{
    final InitializeAdsRunnable holder;

    AdMobInitListener(InitializeAdsRunnable holder)
    {
        this.holder = holder;
    }

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status)
    {
        Tools.LogInfo(AdmobLibrary.tag,"MobileAds initialized success!");

        // The flag is set first, so anything checking it after this callback sees ads as ready.
        holder.library.mIsAdsInitialized = true;

        holder.library.mContext.runOnGLThread(new AdsInitializedRunnable(this));

        RewardedAdsLibrary.setRewardedAdsListener(new RewardedListener(this));

        RewardedAdsLibrary.startLoadAds();
    }
}
