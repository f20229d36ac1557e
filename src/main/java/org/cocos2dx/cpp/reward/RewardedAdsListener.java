package org.cocos2dx.cpp.reward;

/**
 * Set through setRewardedAdsListener, which ignores it before initRewardedAds.
 */
public interface RewardedAdsListener {
	/**
	 * Called once, after the first rewarded ad load attempt has finished.
	 */
	void onAdStarted();
}
