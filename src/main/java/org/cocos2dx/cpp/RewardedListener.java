/*
 * One-shot rewarded-ads listener. On the first onAdStarted it unregisters itself and then calls
 * FunctionLibrary.startLoadAds.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.cpp.reward.RewardedAdsListener;

class RewardedListener implements RewardedAdsListener
{
    final AdMobInitListener parent;

    RewardedListener(AdMobInitListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onAdStarted()
    {
        // Cleared first so that later ad starts do not trigger this again.
        RewardedAdsLibrary.setRewardedAdsListener(null);

        FunctionLibrary.startLoadAds();
    }
}
