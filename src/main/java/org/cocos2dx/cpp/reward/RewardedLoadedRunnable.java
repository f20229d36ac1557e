package org.cocos2dx.cpp.reward;

/**
 * Posted to the GL thread after an ad finishes loading, so native code is told through
 * onNativeRewardedAdLoaded.
 */
class RewardedLoadedRunnable implements Runnable {
	RewardedLoadedRunnable(AdmobRewardedListener rewardedListener) {
		listener = rewardedListener;
	}

	private final AdmobRewardedListener listener;

	@Override
	public void run() {
		RewardedAdsLibrary.onNativeRewardedAdLoaded();
	}
}
